/*
 * RxJava function that flattens a creative into its click-tracking URLs through
 * TrackingManager.getClickUrls; it holds no state, so one instance is shared.
 */
package app.tracking;

import app.ads.Creative;
import rx.Observable;
import rx.functions.Func1;

public final class ExtractUrlsFunc implements Func1<Creative, Observable<String>> {

  public static final ExtractUrlsFunc INSTANCE = new ExtractUrlsFunc();

  public static Func1<Creative, Observable<String>> getInstance() {
    return INSTANCE;
  }

  @Override public Observable<String> call(Creative creative) {
    return TrackingManager.getClickUrls(creative);
  }
}
