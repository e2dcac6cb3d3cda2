/*
 * Converts java.sql.Time to and from JSON strings of 12-hour hours, minutes, seconds and an AM/PM
 * marker, mapping JSON null to Java null both ways. FACTORY hands Gson a new adapter for each
 * java.sql.Time request. read parses the string and write formats it through writeTime, each while
 * holding the lock on that adapter.
 */
package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapterFactory;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
    Adapter for java.sql.Time using the "hh:mm:ss a" format. The shared
    DateFormat is not thread-safe, so every use of it is synchronized.
*/
public final class SqlTimeAdapter extends TypeAdapter<Time> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
      @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return typeToken.getRawType() == Time.class
            ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
      }
    };

  /**
   * On the 12-hour clock, 19:05:00 is written with hour 07 and the PM marker, and the marker text
   * follows the default locale.
   */
  public final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

  @Override public Time read(JsonReader in) throws java.io.IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String jsonDate = in.nextString();
    try {
      Date utilDate;
      synchronized (this) {
        // The pattern holds only time fields, so the parsed instant falls on the epoch day in the
        // default time zone.
        utilDate = timeFormat.parse(jsonDate);
      }
      return new java.sql.Time(utilDate.getTime());
    } catch (ParseException e) {
      // The failure names the rejected text and the JSON path just read, with the ParseException
      // as its cause.
      throw new JsonSyntaxException("Failed parsing '"
                                                + jsonDate
                                                + "' as SQL Time; at path "
                                                + in.getPreviousPath(),
                                            e);
    }
  }

  public void writeTime(JsonWriter out, Time time) throws java.io.IOException {
    if(time == null) {
      out.nullValue();
      return;
    }
    String formatedTime;
    synchronized (this) {
      formatedTime = timeFormat.format(time);
    }
    out.value(formatedTime);
  }
  
  @Override public void write(JsonWriter out, Time value) throws java.io.IOException {
    writeTime(out, value);
  }
}
