/*
 * Registers a Koin module that supplies one shared Room database, stored in localizations.db, with
 * migrations between schema versions 1 and 2.
 */
package com.bradatra.android.mamo.common.localization

import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

internal val module = module {
    single<LocalizedStringDatabase> {
        // When no registered migration covers a version change, Room drops and recreates the
        // tables. Queries may also run on the main thread.
        Room
            .databaseBuilder(
                androidContext(),
                LocalizedStringDatabase::class.java,
                "localizations.db",
            )
            .allowMainThreadQueries()
            .addMigrations(LocalizedStringDatabase.MIGRATION_1_2)
            .addMigrations(LocalizedStringDatabase.MIGRATION_2_1)
            .fallbackToDestructiveMigration()
            .build()
    }
}
