package com.bradatra.api.base.request;

/**
 * The callback for retrieving request results from this request. This should be
 * passed in to {@link ApiRequest#enqueue(ApiRequestCallback)} if retrieving a result
 * from an asynchronous call.
 *
 * @param <T> The type of the object that will be returned.
 */
public interface ApiRequestCallback<T> extends ApiFailureCallback {

  /**
   * On success.
   *
   * @param response the response
   */
  void onSuccess(T response);
}
