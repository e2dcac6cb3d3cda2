/*
 * Checks once, when the class loads, whether java.sql.Date can be found, and only then publishes
 * the SQL date and timestamp converters and the three adapter factories. If it cannot be found,
 * every helper and factory stays null, so callers must test sqlAvailable or the field itself
 * before using one.
 */
package app.sqltypes;

import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypes {
  public static final boolean sqlAvailable;

  public static com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType sqlDateHelper;
  public static com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType sqlTimestampHelper;
  public static TypeAdapterFactory dateAdapterFactory;
  public static TypeAdapterFactory timeAdapterFactory;
  public static final TypeAdapterFactory timestampAdapterFactory;

  static {
    // The SQL adapters are only set up when java.sql.Date can be loaded.
    boolean available = false;
    try {
      Class.forName("java.sql.Date");
      available = true;
    } catch (ClassNotFoundException ignored) {
    }
    // The local flag is needed because a static final field must be assigned exactly once, and an
    // assignment inside the try cannot guarantee that.
    sqlAvailable = available;

    TypeAdapterFactory tmpTimestampAdapterFactory;

    if (available) {
      // Builds a java.sql.Date from any java.util.Date by copying its millisecond value, and the
      // timestamp helper below does the same for Timestamp.
      sqlDateHelper = new com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType(Date.class) {
          @Override
          public Date deserialize(java.util.Date d) {
            return new Date(d.getTime());
          }
        };
      sqlTimestampHelper = new com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType(Timestamp.class) {
          @Override
          public Timestamp deserialize(java.util.Date d) {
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
    // timestampAdapterFactory is final, so both branches set a local and the field is assigned
    // once, here.
    timestampAdapterFactory = tmpTimestampAdapterFactory;
  }
}
