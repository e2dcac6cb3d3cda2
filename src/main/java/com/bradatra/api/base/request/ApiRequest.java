package com.bradatra.api.base.request;

/**
 * This allows for explicit control over how network requests are treated.
 * They can be executed and enqueued. They can be explicitly canceled.
 * Each ApiRequest is one-time-use. In order to make multiple calls, they must be
 * cloned.
 *
 */
public interface ApiRequest<T> {

  /**
   * Enqueue an api request.
   *
   * @return the api request
   */
  ApiRequest<T> enqueue();

  /**
   * Enqueue an api request.
   *
   * @param onSuccess the on success
   * @return the api request
   */
  ApiRequest<T> enqueue(ApiRequestCallback<T> onSuccess);

  /**
   * Enqueue an api request.
   *
   * @param onSuccess the on success
   * @return the api request
   */
  ApiRequest<T> enqueue(ApiRequestWithHeadersCallback<T> onSuccess);

  /**
   * Enqueue an api request.
   *
   * @param successCallback the success callback
   * @param failureCallback the failure callback
   * @return the api request
   */
  ApiRequest<T> enqueue(ApiSuccessCallback<T> successCallback, ApiFailureCallback failureCallback);

  /**
   * Perform an api request.
   *
   * @return the t
   * @throws ApiRequestException the api request exception
   */
  T execute() throws ApiRequestException;


  /**
   * Return a copy of ApiRequest.
   *
   * @return the api request
   */
  ApiRequest<T> clone();

  /**
   * Cancel a request if it is active. Note: If a request is canceled after a response is returned,
   * then calling cancel has no effect.
   */
  void cancel();

  /**
   * Check if request is in the canceled state.
   *
   * @return the boolean
   */
  boolean isCanceled();

}
