/*
 * Answers only for String response types, with a converter that reads the whole body as text.
 * Returning null lets Retrofit ask the next registered factory.
 */
package com.bradatra.api.base;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands String responses over as the raw body text, so callers can parse them themselves. Other
 * types are left to the next converter factory.
 */
public final class StringConverterFactory extends Converter.Factory {

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                          Retrofit retrofit) {
    if (type == String.class) {
      return ResponseBody::string;
    }
    return null;
  }
}
