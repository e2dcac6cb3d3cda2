/*
 * Converts java.sql.Date to and from JSON strings of month abbreviation, day and four-digit year,
 * mapping JSON null and Java null to each other. Gson reaches it through FACTORY, which builds a
 * new adapter, and so a new formatter, each time it is asked for java.sql.Date. read parses the
 * string, and write formats it through writeDate.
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

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/*
    Adapter for java.sql.Date using the "MMM d, yyyy" format. The shared
    DateFormat is not thread-safe, so every use of it is synchronized.
*/
public final class SqlDateAdapter extends TypeAdapter<java.sql.Date> {
  /**
   * Matches only the exact raw type java.sql.Date and returns null for anything else, so Gson
   * moves on to its next factory.
   */
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
      @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return typeToken.getRawType() == java.sql.Date.class
            ? (TypeAdapter<T>) new SqlDateAdapter() : null;
      }
    };

  /**
   * SimpleDateFormat takes the month text from the default locale and maps a parsed day to an
   * instant in the default time zone.
   */
  public final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

  @Override public java.sql.Date read(JsonReader in) throws java.io.IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String jsonDate = in.nextString();
    try {
      java.util.Date utilDate;
      synchronized (this) {
        // parse reads from the start of the text and may leave trailing characters unused, while
        // text it cannot match raises ParseException.
        utilDate = dateFormat.parse(jsonDate);
      }
      return new java.sql.Date(utilDate.getTime());
    } catch (ParseException e) {
      // The error names the rejected text and the JSON path just read, and keeps the
      // ParseException as its cause.
      throw new JsonSyntaxException("Failed parsing '"
                                          + jsonDate
                                          + "' as SQL Date; at path "
                                          + in.getPreviousPath(),
                                      e);
    }
  }
  public void writeDate(JsonWriter out, java.sql.Date date) throws java.io.IOException {
    if(date == null) {
      out.nullValue();
      return;
    }
    String formatedDate;
    synchronized (this) {
      formatedDate = dateFormat.format(date);
    }
    out.value(formatedDate);
  }
  
  @Override public void write(JsonWriter out, java.sql.Date value) throws java.io.IOException {
    writeDate(out, value);
  }
}
