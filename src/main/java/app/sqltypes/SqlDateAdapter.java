package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import ee.p_2;
import ee.u_2;

import le.a_2;
import le.b_2;
import le.c_2;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/*
    Adapter for java.sql.Date using the "MMM d, yyyy" format. The shared
    DateFormat is not thread-safe, so every use of it is synchronized.
*/
public final class SqlDateAdapter extends TypeAdapter<java.sql.Date> {
  public static final u_2 FACTORY = new u_2() {
      @Override public <T> TypeAdapter<T> a(Gson gson, TypeToken<T> typeToken) {
        return typeToken.getRawType() == java.sql.Date.class
            ? (TypeAdapter<T>) new SqlDateAdapter() : null;
      }
    };

  public final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

  @Override public java.sql.Date read(a_2 in) {
    if (in.Z0() == b_2.NULL) {
      in.V0();
      return null;
    }
    String jsonDate = in.X0();
    try {
      java.util.Date utilDate;
      synchronized (this) {
        utilDate = dateFormat.parse(jsonDate);
      }
      return new java.sql.Date(utilDate.getTime());
    } catch (ParseException e) {
      throw new p_2("Failed parsing '"
                                          + jsonDate
                                          + "' as SQL Date; at path "
                                          + in.M(),
                                      e);
    }
  }
  public void writeDate(c_2 out, java.sql.Date date) {
    if(date == null) {
      out.o0();
      return;
    }
    String formatedDate;
    synchronized (this) {
      formatedDate = dateFormat.format(date);
    }
    out.c1(formatedDate);
  }
  
  @Override public void write(c_2 out, java.sql.Date value) {
    writeDate(out, value);
  }
}
