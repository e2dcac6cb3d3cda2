/*
 * RxJava mapper that expands macros in each URL against the TrackingContext captured at creation,
 * through TrackingManager.expandMacrosQ; trackEvent uses it.
 */
package app.tracking;

import app.vast.TrackingContext;
import rx.functions.Func1;

public final class ReplaceMacrosFunc implements Func1<String, String> {

  public final TrackingContext context;

  public ReplaceMacrosFunc(TrackingContext context) {
    this.context = context;
  }

  public static Func1<String, String> create(TrackingContext context) {
    return new ReplaceMacrosFunc(context);
  }

  @Override public String call(String url) {
    return TrackingManager.expandMacrosQ(context, url);
  }
}
