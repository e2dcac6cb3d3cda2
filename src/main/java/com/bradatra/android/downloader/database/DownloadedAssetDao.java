/*
 * Maps DownloadedAsset objects to rows of the DOWNLOADED_ASSET SQLite table for greenDAO, keyed by
 * the text asset id. Column position links the methods: each Properties ordinal is the column
 * index in createTable, bindValues writes field n to statement parameter n+1, and readEntity reads
 * it from cursor column offset+n. Nullable text and Boolean fields become SQL NULL when absent,
 * while primitive fields are always written. Adding or reordering a column means changing
 * Properties, createTable, both bindValues methods, readEntity and MigrationHelper together.
 */
package com.bradatra.android.downloader.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class DownloadedAssetDao extends AbstractDao<DownloadedAsset, String> {

    /**
     * Also used by MigrationHelper when altering the table, so it must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "DOWNLOADED_ASSET";

    /**
     * Properties of entity DownloadedAsset.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property; readKey reads it at the cursor offset
         * itself.
         */
        public final static Property AssetId = new Property(0, String.class, "assetId", true, "ASSET_ID");
        public final static Property State = new Property(1, int.class, "state", false, "STATE");
        public final static Property MpdUri = new Property(2, String.class, "mpdUri", false, "MPD_URI");
        public final static Property LicenseUri = new Property(3, String.class, "licenseUri", false, "LICENSE_URI");
        public final static Property SerializedMetadata = new Property(4, String.class, "serializedMetadata", false, "SERIALIZED_METADATA");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property LicenseExpiration = new Property(6, long.class, "licenseExpiration", false, "LICENSE_EXPIRATION");
        public final static Property Progress = new Property(7, int.class, "progress", false, "PROGRESS");
        public final static Property MediaQualityId = new Property(8, int.class, "mediaQualityId", false, "MEDIA_QUALITY_ID");
        public final static Property TypeName = new Property(9, String.class, "typeName", false, "TYPE_NAME");
        /**
         * Boxed Boolean so that a NULL column can be represented; the column stores INTEGER 1 or
         * 0.
         */
        public final static Property EnhancedDRM = new Property(10, Boolean.class, "enhancedDRM", false, "ENHANCED_DRM");
    }

    public DownloadedAssetDao(DaoConfig config) {
        super(config);
    }

    public DownloadedAssetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeated calls succeed on an existing table; with false, SQLite
        // fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOADED_ASSET\" (" +
                "\"ASSET_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: assetId
                "\"STATE\" INTEGER NOT NULL ," + // 1: state
                "\"MPD_URI\" TEXT," + // 2: mpdUri
                "\"LICENSE_URI\" TEXT," + // 3: licenseUri
                "\"SERIALIZED_METADATA\" TEXT," + // 4: serializedMetadata
                "\"TITLE\" TEXT," + // 5: title
                "\"LICENSE_EXPIRATION\" INTEGER NOT NULL ," + // 6: licenseExpiration
                "\"PROGRESS\" INTEGER NOT NULL ," + // 7: progress
                "\"MEDIA_QUALITY_ID\" INTEGER NOT NULL ," + // 8: mediaQualityId
                "\"TYPE_NAME\" TEXT," + // 9: typeName
                "\"ENHANCED_DRM\" INTEGER);"); // 10: enhancedDRM
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOADED_ASSET\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DownloadedAsset entity) {
        // Clearing first matters because a skipped null field would otherwise keep a value bound
        // by an earlier use of this statement; after clearing, it is bound as NULL. A null assetId
        // therefore reaches the NOT NULL primary key as NULL and the statement fails.
        stmt.clearBindings();

        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(1, assetId);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getState());

        String mpdUri = entity.getMpdUri();
        if (mpdUri != null) {
            stmt.bindString(3, mpdUri);
        }

        String licenseUri = entity.getLicenseUri();
        if (licenseUri != null) {
            stmt.bindString(4, licenseUri);
        }

        String serializedMetadata = entity.getSerializedMetadata();
        if (serializedMetadata != null) {
            stmt.bindString(5, serializedMetadata);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        stmt.bindLong(7, entity.getLicenseExpiration());
        stmt.bindLong(8, entity.getProgress());
        stmt.bindLong(9, entity.getMediaQualityId());

        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(10, typeName);
        }

        Boolean enhancedDRM = entity.getEnhancedDRM();
        if (enhancedDRM != null) {
            // Stored as 1 or 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(11, enhancedDRM ? 1L : 0L);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DownloadedAsset entity) {
        // Same mapping as the DatabaseStatement overload above; the two must stay identical in
        // parameter order and null handling.
        stmt.clearBindings();

        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(1, assetId);
        }
        stmt.bindLong(2, entity.getState());

        String mpdUri = entity.getMpdUri();
        if (mpdUri != null) {
            stmt.bindString(3, mpdUri);
        }

        String licenseUri = entity.getLicenseUri();
        if (licenseUri != null) {
            stmt.bindString(4, licenseUri);
        }

        String serializedMetadata = entity.getSerializedMetadata();
        if (serializedMetadata != null) {
            stmt.bindString(5, serializedMetadata);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        stmt.bindLong(7, entity.getLicenseExpiration());
        stmt.bindLong(8, entity.getProgress());
        stmt.bindLong(9, entity.getMediaQualityId());

        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(10, typeName);
        }

        Boolean enhancedDRM = entity.getEnhancedDRM();
        if (enhancedDRM != null) {
            stmt.bindLong(11, enhancedDRM ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset+0 because AssetId has ordinal 0; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DownloadedAsset readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and delegates to the three-argument readEntity, so the column
        // mapping lives in one place.
        DownloadedAsset entity = new DownloadedAsset();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DownloadedAsset entity, int offset) {
        // offset is where this entity's columns start in the cursor row, so table column n is read
        // at offset+n; with offset 3, TITLE (ordinal 5) comes from cursor column 8.
        entity.setAssetId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Integer columns are read without a NULL check since createTable declares them NOT NULL.
        entity.setState(cursor.getInt(offset + 1));
        entity.setMpdUri(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLicenseUri(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSerializedMetadata(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLicenseExpiration(cursor.getLong(offset + 6));
        entity.setProgress(cursor.getInt(offset + 7));
        entity.setMediaQualityId(cursor.getInt(offset + 8));
        entity.setTypeName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // A NULL column gives null, 0 gives false and any other value true; rows that already
        // existed when MigrationHelper added the column get its default 0 and so read false.
        entity.setEnhancedDRM(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final String updateKeyAfterInsert(DownloadedAsset entity, long rowId) {
        // The key is the text asset id, not the SQLite rowId, so the id already on the entity is
        // returned unchanged.
        return entity.getAssetId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DownloadedAsset entity) {
        if (entity != null) {
            return entity.getAssetId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadedAsset entity) {
        // Unlike getKey, this does not check for a null entity.
        return entity.getAssetId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
