/*
 * Builds one Preferences DataStore lazily on the first property read and returns that same
 * instance on every later read through this delegate, with double-checked locking so concurrent
 * first reads create only one store.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

/**
 * A property delegate for a [Preferences] DataStore.
 *
 * @param corruptionHandler in case of data corruption
 */
class PreferenceDataStoreDelegate(
  /** The name of the store file */
  private val name: String,
  /** The handler for if the data is corrupted */
  private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
  private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
  private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

  /**
   * Volatile so a store assigned under the lock is visible to threads taking the lock-free read
   * path.
   */
  @Volatile
  private var cachedDataStore: DataStore<Preferences>? = null
  private val lock = Any()

  override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {

    return cachedDataStore ?: synchronized(lock) {
      // Checked again under the lock because another thread may have built the store after the
      // first null check.
      if (cachedDataStore == null) {
        // The migrations and the file lambda get the application context, not the caller's
        // Context.
        val applicationContext = thisRef.applicationContext
        cachedDataStore =
          PreferenceDataStoreFactory.create(
            corruptionHandler = corruptionHandler,
            migrations = produceMigrations(applicationContext),
            scope = scope,
            produceFile = { applicationContext.preferencesFile(name) }
          )
      }
      cachedDataStore!!
    }
  }
}
