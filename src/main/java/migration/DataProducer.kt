package migration

import app.base.a_2
import app.base.b_2

/**
 * Adapts a plain function to b_2, so each call to a just passes its input to produceNewData.
 */
class DataProducer<T>(private val produceNewData: (a_2) -> T) :
    b_2<T> {
    override suspend fun a(input: a_2): T {
        return produceNewData.invoke(input)
    }
}
