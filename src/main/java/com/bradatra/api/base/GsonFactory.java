package com.bradatra.api.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradatra.api.utils.Extra;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class GsonFactory {

  private GsonFactory() {
    /* Factory - should not be instantiated */
  }

  /**
   * Gets default gson.
   *
   * @return the default gson
   */
  public static Gson getDefaultGson() {
    // Calendar and GregorianCalendar are both registered because Gson matches the declared type
    // exactly, so fields of either type use the same format.
    return new GsonBuilder()
        .registerTypeAdapter(Calendar.class, new CalendarDeserializer())
        .registerTypeAdapter(GregorianCalendar.class, new CalendarDeserializer())
        // Extras are written as string name/value pairs by ExtrasTypeAdapter.
        .registerTypeAdapter(new TypeToken<List<Extra>>() {
        }.getType(), new ExtrasTypeAdapter())
        .create();
  }
}
