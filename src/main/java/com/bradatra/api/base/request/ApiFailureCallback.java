package com.bradatra.api.base.request;

/**
 * The callback dealing with failures related to {@link ApiRequest}s.
 * There are two ways to use the callbacks:
 * 1. {@link ApiRequest#enqueue(ApiRequestCallback)} -- a failure callback may be provided and
 * successes are returned outside of the callback
 * 2. {@link ApiRequest#enqueue(ApiSuccessCallback, ApiFailureCallback)} -- both success and
 * failure callbacks may be provided in the enqueue method
 *
 */
public interface ApiFailureCallback {

  /**
   * On failure.
   *
   * @param apiRequestException the api request exception
   */
  void onFailure(ApiRequestException apiRequestException);
}
