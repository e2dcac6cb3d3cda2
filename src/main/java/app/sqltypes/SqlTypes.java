package app.sqltypes;

import ee.u_2;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypes {
  public static final boolean sqlAvailable;

  public static he.d_2.b_2 sqlDateHelper;
  public static he.d_2.b_2 sqlTimestampHelper;
  public static u_2 dateAdapterFactory;
  public static u_2 timeAdapterFactory;
  public static final u_2 timestampAdapterFactory;

  static {
    // The SQL adapters are only set up when java.sql.Date can be loaded.
    boolean available = false;
    try {
      Class.forName("java.sql.Date");
      available = true;
    } catch (ClassNotFoundException ignored) {
    }
    sqlAvailable = available;

    u_2 tmpTimestampAdapterFactory;

    if (available) {
      sqlDateHelper = new he.d_2.b_2(Date.class) {
          @Override
          public Date d(java.util.Date d) {
            return new Date(d.getTime());
          }
        };
      sqlTimestampHelper = new he.d_2.b_2(Timestamp.class) {
          @Override
          public Timestamp d(java.util.Date d) {
            return new Timestamp(d.getTime());
          }
        };
      dateAdapterFactory = SqlDateAdapter.FACTORY;
      timeAdapterFactory = SqlTimeAdapter.FACTORY;
      tmpTimestampAdapterFactory = SqlTimestampAdapter.FACTORY;
    } else {
      tmpTimestampAdapterFactory = null;
      sqlDateHelper = null;
      sqlTimestampHelper = null;
      dateAdapterFactory = null;
      timeAdapterFactory = null;
    }
    timestampAdapterFactory = tmpTimestampAdapterFactory;
  }
}
