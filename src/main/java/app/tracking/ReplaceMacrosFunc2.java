/*
 * RxJava mapper that expands macros in each URL against the TrackingContext captured at creation,
 * through TrackingManager.expandMacrosS; trackProgress uses it.
 */
package app.tracking;

import app.vast.TrackingContext;
import rx.functions.Func1;

public final class ReplaceMacrosFunc2 implements Func1<String, String> {

  public final TrackingContext context;

  public ReplaceMacrosFunc2(TrackingContext context) {
    this.context = context;
  }

  public static Func1<String, String> create(TrackingContext context) {
    return new ReplaceMacrosFunc2(context);
  }

  @Override public String call(String url) {
    return TrackingManager.expandMacrosS(context, url);
  }
}
