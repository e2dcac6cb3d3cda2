/*
 * Implements a Room database at schema version 2 with two tables, localizedString and
 * entitlementPinModel. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and
 * validates those tables and wires the invalidation tracker and callbacks on open. The two DAOs
 * are created lazily, once per database instance, under double-checked locking. clearAllTables
 * empties both tables in one transaction and then checkpoints and vacuums the file.
 */
package com.bradatra.android.mamo.common.localization;

import androidx.room.migration.Migration;

import androidx.room.InvalidationTracker;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import entitlement.EntitlementPinDao;
import entitlement.EntitlementPinDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.localization.LocalizedStringDao;
import app.localization.LocalizedStringDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

public final class LocalizedStringDatabase_Impl extends LocalizedStringDatabase {
  /**
   * Both DAO fields are volatile so that the unsynchronised first read in the getters sees a fully
   * constructed DAO.
   */
  public volatile LocalizedStringDao _localizedStringDao;

  public volatile EntitlementPinDao _entitlementPinDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The argument 2 is the schema version. The two hash strings after the delegate are the
    // identity values RoomOpenHelper compares with the one stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // stringLabel is the primary key, so each label holds at most one string_value. In
        // entitlementPinModel the AUTOINCREMENT integer id is the key, so the same pinCode and
        // assetId pair may appear many times.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `localizedString` (`stringLabel` TEXT NOT NULL, `string_value` TEXT NOT NULL, PRIMARY KEY(`stringLabel`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `entitlementPinModel` (`pinCode` TEXT NOT NULL, `assetId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, which must equal the first hash passed to
        // RoomOpenHelper or later opens will see a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1b1dc9d5a0abed61636be366cf1dbbec')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `localizedString`");
        _db.execSQL("DROP TABLE IF EXISTS `entitlementPinModel`");
        // Registered callbacks are told of the destructive migration only after both tables are
        // dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both see the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Any FTS sync triggers are removed before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLocalizedString = new HashMap<String, TableInfo.Column>(2);
        // The Column arguments are the name, the type, a not-null flag and the primary-key
        // position; 1 marks stringLabel as the sole key column and 0 means not part of the key.
        _columnsLocalizedString.put("stringLabel", new TableInfo.Column("stringLabel", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizedString.put("string_value", new TableInfo.Column("string_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalizedString = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalizedString = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalizedString = new TableInfo("localizedString", _columnsLocalizedString, _foreignKeysLocalizedString, _indicesLocalizedString);
        final TableInfo _existingLocalizedString = TableInfo.read(_db, "localizedString");
        // The first table that differs ends validation, so a bad localizedString schema stops
        // entitlementPinModel from being checked. The message lists the expected and found table
        // info.
        if (!_infoLocalizedString.equals(_existingLocalizedString)) {
          return new RoomOpenHelper.ValidationResult(false, "localizedString(com.bradatra.android.mamo.common.localization.LocalizedString).\n"
                  + " Expected:\n" + _infoLocalizedString + "\n"
                  + " Found:\n" + _existingLocalizedString);
        }
        final HashMap<String, TableInfo.Column> _columnsEntitlementPinModel = new HashMap<String, TableInfo.Column>(3);
        _columnsEntitlementPinModel.put("pinCode", new TableInfo.Column("pinCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntitlementPinModel.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the only key column, at position 1, while the two TEXT columns are not-null
        // non-key columns.
        _columnsEntitlementPinModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntitlementPinModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntitlementPinModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntitlementPinModel = new TableInfo("entitlementPinModel", _columnsEntitlementPinModel, _foreignKeysEntitlementPinModel, _indicesEntitlementPinModel);
        final TableInfo _existingEntitlementPinModel = TableInfo.read(_db, "entitlementPinModel");
        if (!_infoEntitlementPinModel.equals(_existingEntitlementPinModel)) {
          return new RoomOpenHelper.ValidationResult(false, "entitlementPinModel(com.bradatra.android.mamo.common.databaseUtils.EntitlementPinModel).\n"
                  + " Expected:\n" + _infoEntitlementPinModel + "\n"
                  + " Found:\n" + _existingEntitlementPinModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1b1dc9d5a0abed61636be366cf1dbbec", "d0e88f59b1ff1661fb4d469c391ee5aa");
    // The database file name comes from config.name, and the factory from the same config decides
    // which helper implementation is built.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // The method refuses to run on the main thread, since it does blocking writes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction. If either throws, setTransactionSuccessful is skipped
      // and endTransaction rolls both back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `localizedString`");
      _db.execSQL("DELETE FROM `entitlementPinModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction has ended so the deletions are flushed from the
      // write-ahead log. VACUUM is skipped while any transaction is still open, because SQLite
      // cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only the two named tables are tracked for change
    // notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "localizedString","entitlementPinModel");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to the converter classes its implementation reports as required.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocalizedStringDao.class, LocalizedStringDaoImpl.getTypeConverters());
    _typeConvertersMap.put(EntitlementPinDao.class, EntitlementPinDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, and the migration list below is empty, so this class
    // supplies no automatic migrations.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public LocalizedStringDao getLocalizedStringDao() {
    // The common path returns the cached DAO without locking. Only the first callers take the
    // lock, and the null check inside it ensures a single LocalizedStringDaoImpl is ever built per
    // database.
    if (_localizedStringDao != null) {
      return _localizedStringDao;
    } else {
      synchronized(this) {
        if(_localizedStringDao == null) {
          _localizedStringDao = new LocalizedStringDaoImpl(this);
        }
        return _localizedStringDao;
      }
    }
  }

  @Override
  public EntitlementPinDao getEntitlementPinDao() {
    // This getter follows the same double-checked pattern, yielding one EntitlementPinDao_Impl per
    // database instance.
    if (_entitlementPinDao != null) {
      return _entitlementPinDao;
    } else {
      synchronized(this) {
        if(_entitlementPinDao == null) {
          _entitlementPinDao = new EntitlementPinDao_Impl(this);
        }
        return _entitlementPinDao;
      }
    }
  }
}
