/*
 * RxJava predicate that keeps only event entries whose key equals the event type given at
 * creation, through TrackingManager.matchEventType.
 */
package app.tracking;

import java.util.List;
import java.util.Map.Entry;

import app.ads.EventType;
import rx.functions.Func1;

public final class MatchEventTypeFunc implements Func1<Entry<EventType, List<String>>, Boolean> {

  public final EventType eventType;

  public MatchEventTypeFunc(EventType eventType) {
    this.eventType = eventType;
  }

  public static Func1<Entry<EventType, List<String>>, Boolean> create(EventType eventType) {
    return new MatchEventTypeFunc(eventType);
  }

  /**
   * Only the entry's key is compared; its URL list plays no part.
   */
  @Override public Boolean call(Entry<EventType, List<String>> creativeEvent) {
    return TrackingManager.matchEventType(eventType, creativeEvent);
  }
}
