/*
 * Declares the Room database at schema version 2. It holds localized strings and entitlement pin
 * rows and exposes one DAO for each table. Hand-written SQL migrations move the schema between
 * versions 1 and 2 in either direction.
 */
package com.bradatra.android.mamo.common.localization

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import entitlement.EntitlementPinDao
import entitlement.EntitlementPinModel
import app.localization.LocalizedString
import app.localization.LocalizedStringDao

@Database(
    version = 2,
    entities = [LocalizedString::class, EntitlementPinModel::class],
    exportSchema = false,
)
abstract class LocalizedStringDatabase : RoomDatabase() {
    abstract val localizedStringDao: LocalizedStringDao
    abstract val entitlementPinDao: EntitlementPinDao

    companion object {
        /**
         * The upgrade from 1 to 2 only adds the entitlementPinModel table. IF NOT EXISTS stops the
         * statement from failing when that table already exists.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val sql = "CREATE TABLE IF NOT EXISTS 'entitlementPinModel' ('pinCode' TEXT NOT NULL, 'assetId' TEXT NOT NULL, 'id' INTEGER NOT NULL, PRIMARY KEY('id'))"
                database.execSQL(sql)
            }
        }

        /**
         * Registered for the move from version 2 to 1. It creates both tables only if they are
         * absent, so existing tables and their rows are left untouched.
         */
        val MIGRATION_2_1 = object : Migration(2, 1) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val createLocalizedStringTable = "CREATE TABLE IF NOT EXISTS 'localizedString' ('string_value' TEXT NOT NULL, 'stringLabel' TEXT NOT NULL)"

                val createEntitlementPinTable = "CREATE TABLE IF NOT EXISTS 'entitlementPinModel' ('pinCode' TEXT NOT NULL, 'assetId' TEXT NOT NULL, 'id' INTEGER NOT NULL, PRIMARY KEY('id'))"

                database.execSQL(createLocalizedStringTable)
                database.execSQL(createEntitlementPinTable)
            }
        }
    }
}
