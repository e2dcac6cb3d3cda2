/*
 * Runs the SQL of the PIN table through Room. Writes use statements built once in the constructor
 * and run inside a transaction. Reads bind the asset id into a pooled query, read the first row,
 * and release the cursor and the query in finally. None of the calls may run inside a suspending
 * transaction.
 */
package entitlement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the entitlementPinModel table, as Room generates it for {@link EntitlementPinDao}.
 */
public final class EntitlementPinDao_Impl implements EntitlementPinDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EntitlementPinModel> __insertionAdapterOfEntitlementPinModel;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePin;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public EntitlementPinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter and the two shared statements are built once here and reused by every
    // call on this DAO.
    this.__insertionAdapterOfEntitlementPinModel = new EntityInsertionAdapter<EntitlementPinModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a pin whose row conflicts on a key of the table replaces that row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `entitlementPinModel` (`pinCode`,`assetId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EntitlementPinModel value) {
        // Placeholder 1 is pinCode and placeholder 2 is assetId, in the column order of the
        // INSERT.
        statement.bindString(1, value.getPinCode());
        statement.bindString(2, value.getAssetId());
      }
    };
    this.__preparedStmtOfUpdatePin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE entitlementPinModel SET pinCode = ? WHERE assetId = ?";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM entitlementPinModel WHERE assetId = ?";
      }
    };
  }

  @Override
  public void insertAll(final List<EntitlementPinModel> pins) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if any row fails, endTransaction runs without
    // setTransactionSuccessful and rolls every row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntitlementPinModel.insert(pins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePin(final String pinCode, final String assetId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken here and given back in the outer finally, even when the update
    // throws, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePin.acquire();
    _stmt.bindString(1, pinCode);
    _stmt.bindString(2, assetId);
    try {
      __db.beginTransaction();
      try {
        // This only updates a row that already exists. With no row for the asset nothing changes
        // and no error is raised, so a first PIN has to go through insertAll.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePin.release(_stmt);
    }
  }

  @Override
  public void delete(final String assetId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, assetId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public boolean exists(final String assetId) {
    // EXISTS gives 1 or 0, which is read below as true or false.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM entitlementPinModel WHERE assetId = ?)", 1);
    _statement.bindString(1, assetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getPinCode(final String assetId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT pinCode FROM entitlementPinModel WHERE assetId = ? LIMIT 1", 1);
    _statement.bindString(1, assetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // A missing row and a stored NULL both give null, so callers cannot tell them apart.
        _result = _cursor.isNull(0) ? null : _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
