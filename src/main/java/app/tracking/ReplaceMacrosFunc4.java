/*
 * RxJava mapper that expands macros in each URL against the TrackingContext captured at creation,
 * through TrackingManager.expandMacrosM; trackError uses it.
 */
package app.tracking;

import app.vast.TrackingContext;
import rx.functions.Func1;

public final class ReplaceMacrosFunc4 implements Func1<String, String> {

  public final TrackingContext context;

  public ReplaceMacrosFunc4(TrackingContext context) {
    this.context = context;
  }

  public static Func1<String, String> create(TrackingContext context) {
    return new ReplaceMacrosFunc4(context);
  }

  @Override public String call(String url) {
    return TrackingManager.expandMacrosM(context, url);
  }
}
