package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import ee.u_2;

import le.a_2;
import le.c_2;

import java.sql.Timestamp;
import java.util.Date;

/*
    Adapter for java.sql.Timestamp that delegates to the adapter Gson
    uses for java.util.Date.
*/
public class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
  public static final u_2 FACTORY = new u_2() {
      @Override public <T> TypeAdapter<T> a(Gson gson, TypeToken<T> typeToken) {
        if (typeToken.getRawType() == Timestamp.class) {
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

  @Override public Timestamp read(a_2 in) {
    Date date = (Date)dateTypeAdapter.read(in);
    return date != null ? new java.sql.Timestamp(date.getTime()) : null;
  }

  public void writeTimestamp(c_2 out, Timestamp value) {
	  dateTypeAdapter.write(out, value);
  }
  
  @Override public void write(c_2 out, Timestamp value) {
	  writeTimestamp(out, value);
  }
}
