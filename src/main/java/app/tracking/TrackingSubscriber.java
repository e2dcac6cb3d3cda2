/*
 * Subscriber that ends a tracking pipeline, logging completion or failure under the given tag and
 * event name.
 */
package app.tracking;

import bradatra.sdk.Logger;
import rx.Subscriber;

public class TrackingSubscriber extends Subscriber<Object> {

  public final String eventName;
  public final String tag;

  public TrackingSubscriber(String tag, String eventName) {
    this.eventName = eventName;
    this.tag = tag;
  }

  @Override public void onCompleted() {
    Logger.logDebug(tag, "Tracking Completed: " + eventName);
  }

  @Override public void onError(Throwable throwable) {
    Logger.logError(tag, "Tracking Failed: " + eventName + " " + throwable.getMessage());
  }

  /**
   * Emitted values carry nothing of use, so they are ignored.
   */
  @Override public void onNext(Object o) {

  }
}
