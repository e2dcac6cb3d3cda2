package com.bradatra.api.base;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Base Gson converter
 *
 */
public abstract class GsonConverter<I, R> implements Converter<ResponseBody, R> {

  private final Class<I> mClassOfI;

  /**
   * Stays null until setGson is called; convert fails with a NullPointerException before then.
   */
  private Gson mGson;

  /**
   * Instantiates a new Gson converter.
   *
   * @param classOfI the class of i
   */
  public GsonConverter(Class<I> classOfI) {
    mClassOfI = classOfI;
  }

  @Override
  public R convert(ResponseBody value) throws IOException {
    // A body of the json literal null hands null to convertObject, which must accept it.
    I i = fromJson(value, mClassOfI);
    return convertObject(i);
  }

  private I fromJson(ResponseBody value, Class<I> classOfI) throws IOException {
    // The reader is closed even when parsing throws, which releases the response body.
    try (Reader charStream = value.charStream()) {
      return mGson.fromJson(charStream, classOfI);
    }
  }

  /**
   * Convert object r.
   *
   * @param object the object
   * @return the r
   */
  public abstract R convertObject(I object);

  /**
   * Sets gson.
   *
   * @param gson the gson
   */
  public void setGson(Gson gson) {
    mGson = gson;
  }
}
