package com.bradatra.api.base.request;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps a Retrofit call and delivers its results through the api callbacks.
 *
 * @param <T> The type of object this request returns
 */
class BradatraApiCall<T> implements ApiRequest<T> {
  private final Call<T> mCall;

  final Executor mExecutor;

  private final ApiFailureCallback mFailureCallback;

  /**
   * Instantiates a new Bradatra api call.
   *
   * @param call            the call
   * @param executor        the executor
   * @param failureCallback the failure callback
   */
  public BradatraApiCall(Call<T> call, Executor executor, ApiFailureCallback failureCallback) {
    mCall = call;
    mExecutor = executor;
    mFailureCallback = failureCallback;
  }

  @Override
  public void cancel() {
    mCall.cancel();
  }

  @Override
  public T execute() throws ApiRequestException {
    try {
      Response<T> response = mCall.execute();

      // A non-2xx response is reported to the central callback and also thrown to the caller, who
      // receives the same exception instance.
      if (!response.isSuccessful()) {
        ApiRequestException requestException = new ApiRequestException(mCall.request(), response);
        reportFailure(requestException);
        throw requestException;
      }

      return response.body();
    } catch (IOException e) {
      // Transport failures go to the central callback before being rethrown as network or general
      // errors.
      reportFailure(mCall.request(), e);
      throw new ApiRequestException(mCall.request(), e);
    }
  }

  @Override
  public ApiRequest<T> clone() {
    // The clone shares the executor and callbacks but wraps a fresh Call, because each Call runs
    // at most once.
    return new BradatraApiCall<>(mCall.clone(), mExecutor, mFailureCallback);
  }

  @Override
  public ApiRequest<T> enqueue() {
    // Enqueuing with no callback still runs the request and still reports failures to the central
    // callback.
    return enqueue((ApiRequestCallback) null);
  }

  //region Enqueuing

  @Override
  public ApiRequest<T> enqueue(final ApiRequestCallback<T> callback) {
    mCall.enqueue(new Callback<T>() {
      @Override
      public void onResponse(Call<T> call, Response<T> response) {
        // If canceled, cancel in call already takes care of trying to cancel so let it be
        // whatever happens
        if (isCanceled()) {
          return;
        }

        final ApiRequestCallback nonNullCallback = callback;

        // Successes are silently ignored when no callback was given.
        if (response.isSuccessful() && nonNullCallback != null) {
          mExecutor.execute(() -> nonNullCallback.onSuccess(response.body()));
        }

        // A non-2xx status reaches onResponse rather than onFailure, so it is turned into a
        // failure here.
        if (!response.isSuccessful()) {
          handleFailure(callback, new ApiRequestException(call.request(), response));
        }
      }

      @Override
      public void onFailure(Call<T> call, Throwable t) {
        // If canceled, cancel in call already takes care of trying to cancel so let it be
        // whatever happens
        if (isCanceled()) {
          return;
        }

        handleFailure(callback, new ApiRequestException(call.request(), t));
      }
    });

    return this;
  }

  @Override
  public ApiRequest<T> enqueue(final ApiRequestWithHeadersCallback<T> callback) {
    mCall.enqueue(new Callback<T>() {
      @Override
      public void onResponse(Call<T> call, Response<T> response) {
        // If canceled, cancel in call already takes care of trying to cancel so let it be
        // whatever happens
        if (isCanceled()) {
          return;
        }

        final ApiRequestWithHeadersCallback nonNullCallback = callback;

        if (response.isSuccessful() && nonNullCallback != null) {
          mExecutor.execute(() -> nonNullCallback.onSuccess(response.body(), response.headers()));
        }

        if (!response.isSuccessful()) {
          handleFailure(callback, new ApiRequestException(call.request(), response));
        }
      }

      @Override
      public void onFailure(Call<T> call, Throwable t) {
        // If canceled, cancel in call already takes care of trying to cancel so let it be
        // whatever happens
        if (isCanceled()) {
          return;
        }

        handleFailure(callback, new ApiRequestException(call.request(), t));
      }
    });

    return this;
  }


  @Override
  public ApiRequest<T> enqueue(final ApiSuccessCallback<T> successCallback,
                               final ApiFailureCallback failureCallback) {

    // Both callbacks may be null; the wrapper checks each one and, since it is non-null itself,
    // failures still reach the central callback.
    return enqueue(new ApiRequestCallback<T>() {
      @Override
      public void onSuccess(T response) {
        if (successCallback != null) {
          successCallback.onSuccess(response);
        }
      }

      @Override
      public void onFailure(ApiRequestException apiRequestException) {
        if (failureCallback != null) {
          failureCallback.onFailure(apiRequestException);
        }
      }
    });
  }
  //endregion

  /**
   * Handle failure.
   *
   * @param callback          the callback
   * @param requestException the api request exception
   */
  public void handleFailure(final ApiFailureCallback callback,
                            final ApiRequestException requestException) {
    // The per-request callback is queued before the central report, so on a serial executor it
    // runs first.
    if (callback != null) {
      mExecutor.execute(() -> callback.onFailure(requestException));
    }

    reportFailure(requestException);
  }

  /**
   * Report failure to central failure callback
   *
   * @param requestException {@link ApiRequestException} that occurred
   */
  private void reportFailure(final ApiRequestException requestException) {
    if (mFailureCallback != null) {
      // The central callback also runs on the executor, never on the thread that produced the
      // failure.
      mExecutor.execute(() -> mFailureCallback.onFailure(requestException));
    }
  }

  private void reportFailure(Request request, Throwable t) {
    reportFailure(new ApiRequestException(request, t));
  }

  @Override
  public boolean isCanceled() {
    // Reflects only the underlying Call, so a clone starts out not canceled.
    return mCall.isCanceled();
  }
}
