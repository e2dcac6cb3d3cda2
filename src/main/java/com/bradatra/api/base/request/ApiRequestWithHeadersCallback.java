package com.bradatra.api.base.request;

import okhttp3.Headers;

/**
 * Provide for applications that need to read response headers.
 *
 */
public interface ApiRequestWithHeadersCallback<T> extends ApiFailureCallback {

  /**
   * On success callback with response headers
   *
   * @param response the response
   * @param headers the response headers
   */
  void onSuccess(T response, Headers headers);
}
