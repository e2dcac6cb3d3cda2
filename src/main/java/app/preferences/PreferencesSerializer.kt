/*
 * Parses a preferences protobuf map from a stream and reports malformed data as DataStore
 * corruption.
 */
package app.preferences

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

abstract class PreferencesSerializer {
  companion object {
    @Throws(CorruptionException::class)
    fun readFrom(input: InputStream): PreferencesProto.PreferenceMap {
      return try {
        PreferencesProto.PreferenceMap.parseFrom(input)
      } catch (exception: InvalidProtocolBufferException) {
        // CorruptionException is the type DataStore routes to a configured corruption handler.
        throw CorruptionException("Unable to parse preferences proto.", exception)
      }
    }
  }
}
