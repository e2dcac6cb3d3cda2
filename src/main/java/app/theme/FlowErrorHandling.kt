package app.theme

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Collects a flow and passes any exceptions to a provided error handler.
 */
fun <T : Any> Flow<T>.catchFlowErrors(errorHandler: (Throwable) -> Unit): Flow<T> {
    return flow {
        // Errors from upstream go to errorHandler and are not rethrown, so collectors see
        // normal completion. Cancellation and errors from the downstream collector propagate.
        val emitter = FlowEmitter(this)
        var downstream: Throwable? = null
        try {
            collect { value ->
                try {
                    emitter.emit(value)
                } catch (e: Throwable) {
                    downstream = e
                    throw e
                }
            }
        } catch (e: Throwable) {
            if (e is CancellationException || e === downstream) throw e
            errorHandler(e)
        }
    }
}
