/*
 * Wraps one greenDAO session over the "offline-db" database and offers insert, lookup and delete
 * calls for DownloadedAsset rows. Every call runs under this helper's lock. Once closeSession has
 * cleared the session, each call does nothing or returns null.
 */
package com.bradatra.android.downloader.database;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import java.util.List;

public final class DownloadDatabaseHelper {

    private static final String DATABASE_NAME = "offline-db";

    DaoSession mDaoSession;

    public DownloadDatabaseHelper(Context context) {
        // MigrationHelper opens the database file; the session is created once here and reused by
        // every method.
        MigrationHelper helper = new MigrationHelper(context, DATABASE_NAME);
        Database db = helper.getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
    }

    public synchronized void deleteAllDownloadedAssets() {
        if (mDaoSession != null) {
            mDaoSession.getDownloadedAssetDao()
                                        .queryBuilder()
                                        .buildDelete()
                                        .forCurrentThread()
                                        .executeDeleteWithoutDetachingEntities();
            // Bulk deletes bypass the session cache, so cached entities are cleared to keep later
            // reads from returning deleted rows.
            mDaoSession.clear();
        }
    }

    public synchronized void deleteDownloadedAsset(String assetId) {
        if (mDaoSession != null) {
            mDaoSession.getDownloadedAssetDao()
                                        .queryBuilder()
                                        .where(DownloadedAssetDao.Properties.AssetId.eq(assetId))
                                        .buildDelete()
                                        .forCurrentThread()
                                        .executeDeleteWithoutDetachingEntities();
            mDaoSession.clear();
        }
    }

    public synchronized List<DownloadedAsset> getAllDownloadedAssets() {
        if (mDaoSession != null) {
            // Clearing first makes the result come from the table rather than from entities cached
            // by earlier calls.
            mDaoSession.clear();
            return mDaoSession.getDownloadedAssetDao()
                                        .queryBuilder()
                                        .list();
        }
        return null;
    }

    public synchronized DownloadedAsset getDownloadedAsset(String assetId) {
        if (mDaoSession != null) {
            mDaoSession.clear();
            // unique returns null when no row matches and throws greenDAO's DaoException when more
            // than one does.
            return mDaoSession.getDownloadedAssetDao()
                                .queryBuilder()
                                .where(DownloadedAssetDao.Properties.AssetId.eq(assetId))
                                .unique();
        }

        return null;
    }

    public synchronized void insertOrUpdateDownloadedAsset(DownloadedAsset asset) {
        if (mDaoSession != null) {
            mDaoSession.getDownloadedAssetDao().insertOrReplace(asset);
            mDaoSession.clear();
        }
    }

    public synchronized void closeSession() {
        if (mDaoSession != null && mDaoSession.getDatabase() != null) {
            mDaoSession.getDatabase().close();
        }
        // The session is dropped after closing and nothing here recreates it, so using the
        // database again needs a new helper instance.
        mDaoSession = null;
    }
}
