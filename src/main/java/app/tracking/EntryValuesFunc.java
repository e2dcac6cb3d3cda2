/*
 * RxJava function that flattens one event-type entry into a stream of its URL strings, through
 * TrackingManager.getEntryValues.
 */
package app.tracking;

import java.util.List;
import java.util.Map.Entry;

import app.ads.EventType;
import rx.Observable;
import rx.functions.Func1;

public final class EntryValuesFunc implements Func1<Entry<EventType, List<String>>, Observable<String>> {

  /**
   * Holds no state, so one shared instance serves every pipeline.
   */
  public static final EntryValuesFunc INSTANCE = new EntryValuesFunc();

  public static Func1<Entry<EventType, List<String>>, Observable<String>> getInstance() {
    return INSTANCE;
  }

  @Override public Observable<String> call(Entry<EventType, List<String>> entry) {
    return TrackingManager.getEntryValues(entry);
  }
}
