/*
 * Upgrades an existing database in place by adding the columns introduced in schema versions 2 and
 * 3; it only adds columns, so stored rows are kept. The version checks are independent and run in
 * order, so a version-1 database gets both columns and a version-2 database gets only
 * ENHANCED_DRM.
 */
package com.bradatra.android.downloader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class MigrationHelper extends DaoMaster.DevOpenHelper {

    public MigrationHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);

        if (oldVersion < 2) {
            Log.e("greenDAO", "Upgrading schema to version 2");
            db.execSQL("ALTER TABLE " + DownloadedAssetDao.TABLENAME
                    + " ADD COLUMN \"TYPE_NAME\" TEXT;");
        }

        if (oldVersion < 3) {
            Log.e("greenDAO", "Upgrading schema to version 3");
            db.execSQL("ALTER TABLE " + DownloadedAssetDao.TABLENAME
                    + " ADD COLUMN \"ENHANCED_DRM\" INTEGER DEFAULT 0;");
        }

    }

}
