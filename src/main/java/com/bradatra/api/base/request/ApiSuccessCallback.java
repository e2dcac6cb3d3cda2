package com.bradatra.api.base.request;

/**
 * The interface Api success callback.
 *
 */
public interface ApiSuccessCallback<T> {

  /**
   * On success.
   *
   * @param response the response
   */
  void onSuccess(T response);
}
