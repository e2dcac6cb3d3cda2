/*
 * Turns a lambda into a DataStore CorruptionHandler, whose returned value is used in place of data
 * that could not be read.
 */
package migration

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class DataProducer<T>(private val produceNewData: (CorruptionException) -> T) :
    CorruptionHandler<T> {
    override suspend fun handleCorruption(input: CorruptionException): T {
        return produceNewData.invoke(input)
    }
}
