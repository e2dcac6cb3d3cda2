package app.theme

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Collects a flow and passes any exceptions to a provided error handler.
 */
fun <T : Any> Flow<T>.catchFlowErrors(errorHandler: (Throwable) -> Unit): Flow<T> {
    return flow {
        // Errors from upstream or from emitting go to errorHandler and are not rethrown, so
        // collectors see normal completion.
        try {
            collect(FlowEmitter(this))
        } catch (e: Throwable) {
            errorHandler(e)
        }
    }
}
