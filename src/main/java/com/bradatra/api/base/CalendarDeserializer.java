/*
 * Converts Calendar values to and from JSON strings in the "yyyy-MM-dd'T'HH:mm:ssZ" pattern
 * through one shared formatter, and is registered with Gson for both directions. Both methods are
 * synchronized because SimpleDateFormat keeps mutable state between calls.
 */
package com.bradatra.api.base;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Custom deserializer to work with gson.
 *
 */
public class CalendarDeserializer implements JsonDeserializer<Calendar>, JsonSerializer<Calendar> {

  /**
   * Date format.
   *
   */
  public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

  /**
   * Time zone id.
   *
   */
  public static final String TIMEZONE_ID = "GMT";

  /**
   * Shared by deserialize and serialize, so every access must stay inside a synchronized method.
   */
  private SimpleDateFormat mSimpleDateFormat;

  /**
   * Instantiates a new Calendar deserializer.
   *
   */
  public CalendarDeserializer() {
    mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
  }

  @Override
  public synchronized Calendar deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
    try {
      // The numeric offset in the text fixes the parsed instant; the Calendar itself carries the
      // default time zone.
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(mSimpleDateFormat.parse(json.getAsString()));
      return calendar;
    } catch (ParseException e) {
      e.printStackTrace();
      // Text that does not match the pattern yields a null field instead of failing the whole
      // parse.
      return null;
    }
  }

  @Override
  public synchronized JsonElement serialize(Calendar calendar, Type type, JsonSerializationContext context) {
    // Output always carries a +0000 offset; for example, 10:00 at +0200 is written as 08:00+0000.
    mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID));
    String dateString = mSimpleDateFormat.format(calendar.getTime());
    return new JsonPrimitive(dateString);
  }
}
