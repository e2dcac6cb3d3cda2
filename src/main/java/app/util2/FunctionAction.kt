package app.util2

import op.b_2

/**
 * Wraps a Kotlin lambda as b_2, forwarding the argument unchanged, null included.
 */
class FunctionAction(private val function: (Any?) -> Unit) : b_2 {
    override fun call(activeDownloaderCount: Any?) {
        function.invoke(activeDownloaderCount)
    }
}
