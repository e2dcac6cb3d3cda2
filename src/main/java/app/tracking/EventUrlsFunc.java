/*
 * RxJava function that turns one creative into a stream of its event-type-to-URL-list entries,
 * through TrackingManager.getEventEntries, so a pipeline can then filter by event type.
 */
package app.tracking;

import java.util.List;
import java.util.Map.Entry;

import app.ads.Creative;
import app.ads.EventType;
import rx.Observable;
import rx.functions.Func1;

public final class EventUrlsFunc implements Func1<Creative, Observable<Entry<EventType, List<String>>>> {

  /**
   * Holds no state, so one shared instance is enough.
   */
  public static final EventUrlsFunc INSTANCE = new EventUrlsFunc();

  public static Func1<Creative, Observable<Entry<EventType, List<String>>>> getInstance() {
    return INSTANCE;
  }

  @Override public Observable<Entry<EventType, List<String>>> call(Creative creative) {
    return TrackingManager.getEventEntries(creative);
  }
}
