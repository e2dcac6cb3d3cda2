/*
 * Callable that sends a GET for every URL in the list by calling TrackingManager.fireAll; fireUrls
 * wraps it in Observable.fromCallable so nothing is sent until subscription.
 */
package app.tracking;

import java.util.List;
import java.util.concurrent.Callable;

public final class FetchUrlsCallable implements Callable<Object> {

  public final TrackingManager tracker;
  public final List<String> urls;

  public FetchUrlsCallable(TrackingManager tracker, List<String> urls) {
    this.tracker = tracker;
    this.urls = urls;
  }

  public static Callable<Object> create(TrackingManager tracker, List<String> urls) {
    return new FetchUrlsCallable(tracker, urls);
  }

  @Override public Object call() {
    return tracker.fireAll(urls);
  }
}
