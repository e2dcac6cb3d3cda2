/*
 * RxJava mapper that writes the error code fixed at creation into each tracking URL, through
 * TrackingManager.expandErrorCode.
 */
package app.tracking;

import rx.functions.Func1;

public final class ErrorCodeFunc implements Func1<String, String> {

  public final int code;

  public ErrorCodeFunc(int code) {
    this.code = code;
  }

  public static Func1<String, String> create(int code) {
    return new ErrorCodeFunc(code);
  }

  @Override public String call(String url) {
    return TrackingManager.expandErrorCode(code, url);
  }
}
