package com.bradatra.api.base;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * If it contains the {@link ResponseConverter} annotation on the interface, converts the network
 * response using the class described in that annotation. This should be added to retrofit via
 * "addConverterFactory".
 *
 */
public final class ResponseConverterFactory extends Converter.Factory {

  private final Gson mGson;

  private ResponseConverterFactory(Gson gson) {
    mGson = gson;
  }

  /**
   * Create response converter factory.
   *
   * @param gson the gson
   * @return the response converter factory
   */
  public static ResponseConverterFactory create(Gson gson) {
    return new ResponseConverterFactory(gson);
  }

  /**
   * Only the first ResponseConverter annotation found is used.
   */
  private ResponseConverter extractResponseConverterAnnotation(Annotation[] annotations) {
    for (Annotation annotation : annotations) {
      if (annotation instanceof ResponseConverter) {
        return (ResponseConverter) annotation;
      }
    }
    return null;
  }

  private Converter<ResponseBody, ?> initializeResponseConverter(ResponseConverter responseConverter) {
    try {
      // The named class must have a public no-argument constructor and implement Converter; a
      // fresh instance is created for each method the factory is asked about.
      Converter responseBodyConverter = (Converter) responseConverter.value().newInstance();

      // Gson-based converters get this factory's Gson injected here, since their constructor never
      // receives one.
      if (responseBodyConverter instanceof GsonConverter) {
        GsonConverter gsonConverter = (GsonConverter) responseBodyConverter;
        gsonConverter.setGson(mGson);
      }

      return responseBodyConverter;
    } catch (RuntimeException e) {
      // Runtime exceptions pass through unchanged; checked reflection failures such as a missing
      // constructor are wrapped so they can escape this method.
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                          Retrofit retrofit) {

    ResponseConverter responseConverterAnnotation = extractResponseConverterAnnotation(annotations);
    Converter<ResponseBody, ?> responseConverter = null;

    if (responseConverterAnnotation != null) {
      responseConverter = initializeResponseConverter(responseConverterAnnotation);
    }

    // Null tells Retrofit that this factory does not handle the method, so it tries the next
    // registered converter factory.
    return responseConverter;
  }
}
