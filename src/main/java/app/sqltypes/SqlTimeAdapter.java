package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import ee.p_2;
import ee.u_2;

import le.a_2;
import le.b_2;
import le.c_2;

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
  public static final u_2 FACTORY = new u_2() {
      @Override public <T> TypeAdapter<T> a(Gson gson, TypeToken<T> typeToken) {
        return typeToken.getRawType() == Time.class
            ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
      }
    };

  public final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

  @Override public Time read(a_2 in) {
    if (in.Z0() == b_2.NULL) {
      in.V0();
      return null;
    }
    String jsonDate = in.X0();
    try {
      Date utilDate;
      synchronized (this) {
        utilDate = timeFormat.parse(jsonDate);
      }
      return new java.sql.Time(utilDate.getTime());
    } catch (ParseException e) {
      throw new p_2("Failed parsing '"
                                                + jsonDate
                                                + "' as SQL Time; at path "
                                                + in.M(),
                                            e);
    }
  }

  public void writeTime(c_2 out, Time time) {
    if(time == null) {
      out.o0();
      return;
    }
    String formatedTime;
    synchronized (this) {
      formatedTime = timeFormat.format(time);
    }
    out.c1(formatedTime);
  }
  
  @Override public void write(c_2 out, Time value) {
    writeTime(out, value);
  }
}
