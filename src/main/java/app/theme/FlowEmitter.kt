package app.theme

import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowEmitter] forwards each emitted value to the wrapped [FlowCollector].
 */
class FlowEmitter<T : Any>(private val collector: FlowCollector<T>) : FlowCollector<T> {

    /**
     * Pure pass-through: each value goes to the wrapped collector in the caller's coroutine.
     */
    override suspend fun emit(value: T) {
        collector.emit(value)
    }

}
