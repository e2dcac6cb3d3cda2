/*
 * RxJava mapper that expands macros in each URL against the TrackingContext captured at creation,
 * through TrackingManager.expandMacrosJ; trackClick uses it.
 */
package app.tracking;

import app.vast.TrackingContext;
import rx.functions.Func1;

public final class ExpandMacrosFunc implements Func1<String, String> {

  public final TrackingContext context;

  public ExpandMacrosFunc(TrackingContext context) {
    this.context = context;
  }

  public static Func1<String, String> create(TrackingContext context) {
    return new ExpandMacrosFunc(context);
  }

  @Override public String call(String url) {
    return TrackingManager.expandMacrosJ(context, url);
  }
}
