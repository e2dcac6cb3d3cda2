/*
 * RxJava function that turns a collected URL list into an Observable that sends them all on the IO
 * scheduler, through TrackingManager.fireUrlsB; trackError uses it.
 */
package app.tracking;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class SendUrlsFunc5 implements Func1<List<String>, Observable<Object>> {

  public final TrackingManager tracker;

  public SendUrlsFunc5(TrackingManager tracker) {
    this.tracker = tracker;
  }

  public static Func1<List<String>, Observable<Object>> create(TrackingManager tracker) {
    return new SendUrlsFunc5(tracker);
  }

  @Override public Observable<Object> call(List<String> urls) {
    return TrackingManager.fireUrlsB(tracker, urls);
  }
}
