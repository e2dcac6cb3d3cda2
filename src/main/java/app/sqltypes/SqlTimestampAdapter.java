/*
 * Serializes java.sql.Timestamp by handing the work to the java.util.Date adapter of the same
 * Gson, so timestamps take whatever date format that Gson uses.
 */
package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import com.google.gson.TypeAdapterFactory;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.sql.Timestamp;
import java.util.Date;

/*
    Adapter for java.sql.Timestamp that delegates to the adapter Gson
    uses for java.util.Date.
*/
public class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
      @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        if (typeToken.getRawType() == Timestamp.class) {
          // The Date adapter is looked up on each create call, so a Date adapter registered on
          // this Gson takes the place of the default one.
          final TypeAdapter<Date> dateTypeAdapter = gson.getAdapter(Date.class);
          return (TypeAdapter<T>) new SqlTimestampAdapter(dateTypeAdapter);
        } else {
          return null;
        }
      }
    };

  public final TypeAdapter dateTypeAdapter;

  public SqlTimestampAdapter(TypeAdapter dateTypeAdapter) {
    this.dateTypeAdapter = dateTypeAdapter;
  }

  @Override public Timestamp read(JsonReader in) throws java.io.IOException {
    // A null from the delegate stays null, and any other result has its millisecond value copied
    // into a new Timestamp.
    Date date = (Date)dateTypeAdapter.read(in);
    return date != null ? new java.sql.Timestamp(date.getTime()) : null;
  }

  public void writeTimestamp(JsonWriter out, Timestamp value) throws java.io.IOException {
	  // Timestamp extends java.util.Date, so the delegate writes it as it would any Date.
	  dateTypeAdapter.write(out, value);
  }
  
  @Override public void write(JsonWriter out, Timestamp value) throws java.io.IOException {
	  writeTimestamp(out, value);
  }
}
