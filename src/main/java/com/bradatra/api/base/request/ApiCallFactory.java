package com.bradatra.api.base.request;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * This class serves to make {@link ApiRequest} objects work with retrofit.
 * Retrofit should be built with this factory via "addCallAdapterFactory".
 *
 */
public class ApiCallFactory extends CallAdapter.Factory {

  private final ApiFailureCallback mFailureCallback;

  /**
   * Instantiates a new Api call factory.
   *
   * @param failureCallback the failure callback
   */
  public ApiCallFactory(ApiFailureCallback failureCallback) {
    mFailureCallback = failureCallback;
  }

  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    Class<?> rawType = CallAdapter.Factory.getRawType(returnType);

    // Returning null lets Retrofit try other call adapter factories for return types other than
    // ApiRequest.
    if (rawType != ApiRequest.class) {
      return null;
    }

    // A raw ApiRequest has no type argument to read the body type from, so it is rejected when the
    // service is created rather than at call time.
    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalStateException(ApiRequest.class.getSimpleName() + " must have generic type"
          + " (e.g., " + ApiRequest.class.getSimpleName() + "<ResponseBody>)");
    }

    // The single type argument becomes the body type, for example ApiRequest<User> converts bodies
    // to User.
    Type responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];

    // Success and failure callbacks run on this executor, which Retrofit supplies by platform,
    // such as the main thread on Android.
    Executor callbackExecutor = retrofit.callbackExecutor();

    // The shared failure callback is passed to every call so it receives failures from all
    // requests.
    return new BradatraApiCallAdapter<>(responseType, callbackExecutor, mFailureCallback);
  }

  /**
   * The type Bradatra api call adapter.
   *
   * @param <R> the type parameter
   */
  public static final class BradatraApiCallAdapter<R> implements CallAdapter<R, BradatraApiCall<R>> {
    private final Type responseType;

    private final Executor callbackExecutor;

    private final ApiFailureCallback apiFailureCallback;

    /**
     * Instantiates a new Bradatra api call adapter.
     *
     * @param returnType       the return type
     * @param executor         the executor
     * @param failureCallback  the failure callback
     */
    public BradatraApiCallAdapter(Type returnType, Executor executor, ApiFailureCallback failureCallback) {
      responseType = returnType;
      callbackExecutor = executor;
      apiFailureCallback = failureCallback;
    }

    /**
     * Returns the value type that {@link #adapt} will produce. For example if this type adapter
     * converts a {@code Call<List<String>>} into a {@code Service<String>}, this returns the
     * {@code String} type.
     */
    @Override
    public Type responseType() {
      return responseType;
    }

    @Override
    public BradatraApiCall<R> adapt(final Call<R> call) {
      // Each adapted call gets the same executor and central failure callback.
      return new BradatraApiCall<>(call, callbackExecutor, apiFailureCallback);
    }
  }
}
