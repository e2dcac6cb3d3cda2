/*
 * Sends HTTP GET tracking requests for one ad's impressions, clicks, errors, named events and
 * playback progress. Each track method builds an RxJava pipeline that gathers the relevant URLs,
 * expands macros against a TrackingContext, collects them into one list and sends them on the IO
 * scheduler, with TrackingSubscriber logging the outcome. Quartile and progress events are
 * precomputed by scheduleEvents into pendingEvents, a queue sorted by offset, which trackProgress
 * drains as playback time passes. The first trackProgress call rebuilds that queue if the player's
 * duration differs from the ad's.
 */
package app.tracking;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map.Entry;

import app.ads.AdData;
import app.ads.Creative;
import app.ads.EventType;
import app.util.UrlUtils;
import app.vast.TrackingContext;
import background.IoScheduler;
import bradatra.sdk.Logger;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * Sends tracking requests for an ad's impressions, clicks, errors and playback events.
 * <p>
 * Progress events are scheduled on construction; call
 * {@link #trackProgress(long, long, TrackingContext)} during playback.
 */
public class TrackingManager {

  public static final String TAG = "r";

  /**
   * One client serves every request this manager sends; httpGet uses its blocking execute.
   */
  public final OkHttpClient httpClient = new OkHttpClient();
  public final AdData ad;

  /**
   * Quartile and progress events still to fire, in ascending offset order; trackProgress pops from
   * the head.
   */
  public Deque<TrackingEvent2> pendingEvents = new ArrayDeque<>();
  /**
   * Set on the first trackProgress call so the duration check and any rescheduling happen only
   * once.
   */
  public boolean progressStarted;

  public TrackingManager(AdData ad) {
    this.ad = ad;
    // Schedules against the ad's declared duration; trackProgress may replace this schedule if the
    // player reports a different one.
    scheduleEvents(ad.getDuration());
  }

  /**
   * fireUrlsA to fireUrlsE each forward to fireUrls unchanged; each SendUrlsFunc class calls one
   * of them.
   */
  public static Observable<Object> fireUrlsA(TrackingManager tracker, List<String> urls) {
    return tracker.fireUrls(urls);
  }

  public static Observable<Object> fireUrlsB(TrackingManager tracker, List<String> urls) {
    return tracker.fireUrls(urls);
  }

  public static Observable<Object> fireUrlsC(TrackingManager tracker, List<String> urls) {
    return tracker.fireUrls(urls);
  }

  public static Observable<Object> fireUrlsD(TrackingManager tracker, List<String> urls) {
    return tracker.fireUrls(urls);
  }

  public static Observable<Object> fireUrlsE(TrackingManager tracker, List<String> urls) {
    return tracker.fireUrls(urls);
  }

  /**
   * expandMacrosJ, M, Q, R and S all call UrlUtils.expandMacros with the same arguments; each
   * macro mapper class calls one of them.
   */
  public static String expandMacrosJ(TrackingContext context, String url) {
    return UrlUtils.expandMacros(url, context);
  }

  /**
   * Emits the click-tracking URLs of one creative's video clicks.
   */
  public static Observable<String> getClickUrls(Creative creative) {
    return Observable.from(creative.getVideoClicks().getClickTrackings());
  }

  public static String expandErrorCode(int code, String url) {
    return UrlUtils.replaceErrorCode(url, code);
  }

  public static String expandMacrosM(TrackingContext context, String url) {
    return UrlUtils.expandMacros(url, context);
  }

  /**
   * Emits each entry of the creative's event map, so a pipeline can filter by key before
   * flattening the URLs.
   */
  public static Observable<Entry<EventType, List<String>>> getEventEntries(Creative creative) {
    return Observable.from(creative.getEvents().entrySet());
  }

  public static Boolean matchEventType(EventType eventType,
      Entry<EventType, List<String>> creativeEvent) {
    return creativeEvent.getKey().equals(eventType);
  }

  public static Observable<String> getEntryValues(Entry<EventType, List<String>> entry) {
    return Observable.from(entry.getValue());
  }

  public static String expandMacrosQ(TrackingContext context, String url) {
    return UrlUtils.expandMacros(url, context);
  }

  public static String expandMacrosR(TrackingContext context, String url) {
    return UrlUtils.expandMacros(url, context);
  }

  public static String expandMacrosS(TrackingContext context, String url) {
    return UrlUtils.expandMacros(url, context);
  }

  /**
   * Merges URLs into an existing event with the same offset, since TrackingEvent2 equality
   * compares offset only. The merge appends into the existing event's own copy of the list, leaving
   * the caller's list untouched.
   */
  public final void addEvent(Long offset, List<String> urls, List<TrackingEvent2> events) {
    TrackingEvent2 here = new TrackingEvent2(offset, new ArrayList<>(urls));
    // contains and indexOf use the offset-only equality, so any event at the same offset matches.
    // Example: adding offset 500 with [b] when an event at 500 holds [a] leaves a single event
    // holding [a, b].
    if (events.contains(here)) {
      events.get(events.indexOf(here)).getUrls().addAll(urls);
    } else {
      events.add(here);
    }
  }

  /**
   * Blocks until the response arrives, so callers reach it through fireUrls, which runs on the IO
   * scheduler.
   */
  public final void httpGet(String rawUrl) {
    String url = UrlUtils.normalize(rawUrl);
    Logger.logDebug(TAG, "httpGetCall tracking event, url: " + url);
    Response response = null;
    try {
      Request request = new Request.Builder().url(url).build();
      response = httpClient.newCall(request).execute();
      // A non-successful status is only logged; nothing is retried.
      if (!response.isSuccessful()) {
        Logger.logError(TAG, "Http error: " + response.code());
      }
    } catch (Exception exception) {
      // Any failure, such as a malformed URL or a network error, is printed and swallowed, so one
      // bad URL does not stop the rest of fireAll's loop.
      exception.printStackTrace();
    } finally {
      // Closing the response releases its connection; response is still null if building or
      // executing the request threw.
      if (response != null) {
        response.close();
      }
    }
  }

  /**
   * Deferred: nothing is sent until subscription, and then fireAll runs on the IO scheduler.
   */
  public final Observable<Object> fireUrls(List<String> urls) {
    return Observable.fromCallable(FetchUrlsCallable.create(this, urls)).subscribeOn(IoScheduler.INSTANCE.get());
  }

  /**
   * Sends the URLs one after another in list order; an empty list sends nothing.
   */
  public Object fireAll(List<String> urls) {
    for (String url : urls) {
      httpGet(url);
    }
    return null;
  }

  /**
   * Builds pendingEvents from every creative's quartile and progress events, with offsets in the
   * same unit as duration.
   */
  public final void scheduleEvents(long duration) {
    List<TrackingEvent2> toUpdate = new ArrayList<>();
    // Offsets truncate toward zero: duration 1000 gives 250, 500 and 750; duration 999 gives 249,
    // 499 and 749.
    Long firstQuart = (long) (duration * 0.25);
    Long mid = (long) (duration * 0.5);
    Long thirdQuart = (long) (duration * 0.75);

    for (Creative creative : ad.getCreatives()) {
      for (EventType key : creative.getEvents().keySet()) {
        Long offset;
        switch (key) {
          case firstQuartile:
            offset = firstQuart;
            break;
          case midpoint:
            offset = mid;
            break;
          case thirdQuartile:
            offset = thirdQuart;
            break;
          default:
            // Any other event type gets no offset and is skipped here; trackEvent can still send
            // it.
            continue;
        }
        // Events from different creatives at the same offset merge into one entry.
        addEvent(offset, creative.getEvents().get(key), toUpdate);
      }

      for (String key : creative.getProgressEvents().keySet()) {
        // Progress offsets resolve against the given duration, which may be a corrected player
        // value; -1 marks an unparseable key and it is dropped.
        long offsetCalc = UrlUtils.parseOffset(key, duration);
        if (offsetCalc != -1L) {
          addEvent(offsetCalc, creative.getProgressEvents().get(key), toUpdate);
        }
      }
    }

    // Sorting puts the earliest offset at the head, which trackProgress relies on because it only
    // checks peek().
    Collections.sort(toUpdate);
    // Appends to the queue; a caller that reschedules must clear it first, as trackProgress does.
    pendingEvents.addAll(toUpdate);
  }

  /**
   * Sends every creative's click-tracking URLs in one batch after macro expansion.
   */
  public void trackClick(TrackingContext context) {
    Observable.from(ad.getCreatives())
        .flatMap(ExtractUrlsFunc.getInstance())
        .map(ExpandMacrosFunc.create(context))
        .toList()
        .flatMap(SendUrlsFunc2.create(this))
        .subscribe(new TrackingSubscriber(TAG, "trackClickTracking"));
  }

  /**
   * Writes the error code into each ad-level error URL, then expands macros, and sends them all in
   * one batch.
   */
  public void trackError(int code, TrackingContext context) {
    Observable.from(ad.getErrorUris())
        .map(ErrorCodeFunc.create(code))
        .map(ReplaceMacrosFunc4.create(context))
        .toList()
        .flatMap(SendUrlsFunc5.create(this))
        .subscribe(new TrackingSubscriber(TAG, "trackError"));
  }

  /**
   * Sends the URLs registered under eventType across all creatives; if none match, an empty list
   * is collected and no request goes out.
   */
  public void trackEvent(final EventType eventType, TrackingContext tracker) {
    Observable.from(ad.getCreatives())
        .flatMap(EventUrlsFunc.getInstance())
        .filter(MatchEventTypeFunc.create(eventType))
        .flatMap(EntryValuesFunc.getInstance())
        .map(ReplaceMacrosFunc.create(tracker))
        .toList()
        .flatMap(SendUrlsFunc.create(this))
        .subscribe(new TrackingSubscriber(TAG, eventType.toString()));
  }

  /**
   * Sends each of the ad's impression URLs after macro expansion.
   */
  public void trackImpression(TrackingContext context) {
    Observable.from(ad.getImpressions())
        .map(ReplaceMacrosFunc3.create(context))
        .toList()
        .flatMap(SendUrlsFunc4.create(this))
        .subscribe(new TrackingSubscriber(TAG, "trackImpression"));
  }

  /**
   * Call repeatedly with the current playback position; at most one due event fires per call.
   */
  public void trackProgress(long validatedTime, long actualDuration, TrackingContext context) {
    if (!progressStarted) {
      // A mismatch rebuilds the schedule from the player's duration so quartile and progress
      // offsets match real playback.
      if (actualDuration != ad.getDuration()) {
        Logger.logError(TAG, "Duration mismatch betwen player and VAST, correcting.");
        pendingEvents.clear();
        scheduleEvents(actualDuration);
      }
      // Set even when the durations agree, so the comparison is never repeated.
      progressStarted = true;
    }
    // Only the head is checked, so several overdue events fire on successive calls. Example: with
    // queue [250, 500] at time 600, 250 fires now and 500 on the next call.
    if (!pendingEvents.isEmpty() && validatedTime >= pendingEvents.peek().getOffset()) {
      // The event leaves the queue before sending, so it fires at most once even if the requests
      // fail.
      TrackingEvent2 trackingEvent = pendingEvents.pop();
      Logger.logDebug(TAG,
          "tracking progress, actual time: " + validatedTime + ", tracked time: "
              + trackingEvent.getOffset() + ", urls size: " + trackingEvent.getUrls().size());
      Observable.from(trackingEvent.getUrls())
          .map(ReplaceMacrosFunc2.create(context))
          .toList()
          .flatMap(SendUrlsFunc3.create(this))
          .subscribe(new TrackingSubscriber(TAG, "trackProgress"));
    }
  }

  // Events are equal when they share an offset, so their urls can be merged.
  @Getter
  @EqualsAndHashCode(of = "offset")
  public static class TrackingEvent2 implements Comparable {

    public List<String> urls = new ArrayList<>();
    public Long offset;

    public TrackingEvent2(Long offset, List<String> urls) {
      this.offset = offset;
      this.urls = urls;
    }

    @Override public int compareTo(Object object) {
      return compareOffset((TrackingEvent2) object);
    }

    public int compareOffset(TrackingEvent2 that) {
      // Orders by ascending offset: 250 against 500 gives -250, so 250 sorts first.
      return (int) (this.offset - that.getOffset());
    }
  }
}
