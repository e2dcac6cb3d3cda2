package app.util2

import rx.functions.Action1

/**
 * Wraps a Kotlin lambda as Action1, forwarding the argument unchanged, null included.
 */
class FunctionAction(private val function: (Any?) -> Unit) : Action1<Any?> {
    override fun call(activeDownloaderCount: Any?) {
        function.invoke(activeDownloaderCount)
    }
}
