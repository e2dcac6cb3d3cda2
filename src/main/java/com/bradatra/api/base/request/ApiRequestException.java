package com.bradatra.api.base.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bradatra.api.base.request.model.ApiErrorResponse;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Basic exception for RESTful api.
 *
 */
public class ApiRequestException extends Exception {
  /**
   * A status code of -1 indicates a general error. Please check {@link Throwable#getCause()} for
   * more information.
   */
  public static final int GENERAL_ERROR = -1;

  /**
   * An indication that no data could be retrieved from a request because there was no network
   * connection
   */
  public static final int NETWORK_ERROR = -2;

  /**
   * Status code used when login fails.
   */
  public static final int LOGIN_FAILED = -3;

  /**
   * The HTTP status code to signify that the request was bad in some manner
   */
  public static final int BAD_REQUEST = 400;

  /**
   * The HTTP status code to signify that the request does not have the proper authorization to
   * access this page
   */
  public static final int UNAUTHORIZED = 401;

  /**
   * The HTTP status code to signify that the request does not have access or that an item is not to
   * be viewed
   */
  public static final int NOT_FOUND = 404;

  /**
   * USERNAME_IN_CONFLICT
   * Indicates that the username provided in a create user call
   * is already used by another user
   */
  public static final int USERNAME_IN_CONFLICT = 409;

  /**
   * The HTTP status code to indicate an unknown server issue occurred.
   */
  public static final int INTERNAL_SERVER_ERROR = 500;

  private final Request mRequest;
  private final int mErrorCode;
  private final Response mResponse;
  private String mErrorResponseBody;
  private ApiErrorResponse mApiErrorResponse;

  /**
   * Instantiates a new Api request exception.
   *
   * @param cause the cause
   */
  public ApiRequestException(Throwable cause) {
    super(cause);

    // Retrofit's HttpException always holds a response, so the code and request are read from it.
    if (cause instanceof HttpException) {
      mResponse = ((HttpException) cause).response();
      mErrorCode = mResponse.code();
      mRequest = mResponse.raw().request();
    } else {
      int errorCode = GENERAL_ERROR;
      // IOExceptions count as network errors; any other cause stays a general error.
      if (cause instanceof IOException) {
        errorCode = NETWORK_ERROR;
      }

      mErrorCode = errorCode;
      mRequest = null;
      mResponse = null;
    }
  }

  /**
   * Instantiates a new Api request exception for a request that failed without a response.
   *
   * @param request Request generating exception
   * @param cause   Exception cause
   */
  public ApiRequestException(Request request, Throwable cause) {
    super(cause);

    mRequest = request;
    mResponse = null;

    int errorCode = GENERAL_ERROR;
    if (cause instanceof IOException) {
      errorCode = NETWORK_ERROR;
    }

    mErrorCode = errorCode;
  }

  /**
   * Instantiates a new Api request exception.
   *
   * @param request  the request
   * @param response the response
   */
  public ApiRequestException(Request request, Response response) {
    super("Response code: " + response.code());

    mRequest = request;
    mResponse = response;

    mErrorCode = mResponse.code();
  }

  /**
   * Gets api error response.
   *
   * @return the api error response
   */
  public ApiErrorResponse getApiErrorResponse() {
    // The parsed error response is cached, so the body is read once through this method.
    if (mApiErrorResponse == null) {
      if (mResponse != null && mResponse.errorBody() != null) {
        // A plain Gson is used here, without the default adapters, so Calendar fields in error
        // models use Gson's built-in handling.
        Gson resErBodyBuilder = new Gson();
        try {
          // An error body can be read only once; after this, getErrorResponseBody reads an empty
          // string unless it was called first, and the reverse also holds.
          mApiErrorResponse = resErBodyBuilder.fromJson(mResponse.errorBody().string(),
              ApiErrorResponse.class);
        } catch (JsonSyntaxException | IOException ex) {
          // Malformed or unreadable error bodies give a null result, not an exception.
          ex.printStackTrace();
        }
      }
    }

    return mApiErrorResponse;
  }

  /**
   * This returns an error code to be reported to the user. Returns one of the following
   * 1. A positive value which is the HTTP status code
   * 2. {@link #GENERAL_ERROR}
   * 3. {@link #NETWORK_ERROR}
   *
   * @return The status code of this error object, or {@link #GENERAL_ERROR}
   */
  public int getErrorCode() {
    return mErrorCode;
  }

  /**
   * This returns the error body of the response, or null if there is none.
   *
   * @return The Response Error Body, or a null
   */
  public String getErrorResponseBody() {
    // Caching the text lets repeated calls return the body although the stream can be consumed
    // only once.
    if (mErrorResponseBody == null) {
      if (mResponse != null && mResponse.errorBody() != null) {
        try {
          mErrorResponseBody = mResponse.errorBody().string();
        } catch (IOException ex) {
          ex.printStackTrace();
        }
      }
    }

    return mErrorResponseBody;
  }

  /**
   * Returns the header object for this error, which in many cases can be useful (especially if your
   * calls have headers with valuable cache data.)
   *
   * @return the network response headers, or null if the requests didn't receive a response
   */
  public Headers getHeaders() {
    return mResponse != null ? mResponse.headers() : null;
  }

  /**
   * Return the request that generated this exception should it be required.
   *
   * @return The Request.
   */
  public Request getRequest() {
    return mRequest;
  }

  /**
   * Returns the url of the request that generated this exception
   *
   * @return the request url
   */
  public String getUrl() {
    // Throws a NullPointerException when the exception was built from a cause alone and is not an
    // HttpException, since then no request is kept.
    return mRequest.url().toString();
  }

  /**
   * The to string.
   *
   * @return the string
   */
  @Override
  public String toString() {
    return "ApiRequestException{"
        + "mRequest=" + mRequest
        + ", mErrorCode=" + mErrorCode
        + ", cause=" + getCause()
        + '}';
  }
}
