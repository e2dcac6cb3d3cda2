package com.bradatra.api.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the converter class used for the response body of an api method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ResponseConverter {

  /**
   * Converter class to instantiate.
   *
   * @return the value
   */
  Class<?> value();
}
