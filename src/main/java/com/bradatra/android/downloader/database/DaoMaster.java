/*
 * greenDAO entry point for this database. It registers DownloadedAssetDao under SCHEMA_VERSION and
 * builds DaoSession objects that share its DAO configuration. OpenHelper creates the table when a
 * database is first made. DevOpenHelper handles an upgrade by dropping the table and recreating
 * it.
 */
package com.bradatra.android.downloader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import org.greenrobot.greendao.AbstractDaoMaster;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to each open helper and to AbstractDaoMaster; raising it makes a helper that opens an
     * older file run onUpgrade.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Delegates to the single registered DAO, which owns the table definition.
        DownloadedAssetDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadedAssetDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens the file through DevOpenHelper, so an upgrade there wipes the stored rows before
        // the session is returned.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts the DAO's config into daoConfigMap. DaoSession's constructor clones
        // that entry, and without it would fail on a null config.
        registerDaoClass(DownloadedAssetDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities in the session until DaoSession.clear is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs only for a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }

    /**
     * A helper class which drops all tables and creates empty ones in case the schema version
     * of the Database is lower than this version. Obviously, all data will be lost in such case!
     */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // With ifExists set to true, the drop succeeds even when the table is missing;
            // onCreate then rebuilds it empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
