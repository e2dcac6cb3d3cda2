package app.text

import actions.ValueHandler

class ActionAdapterEight(
    val function: (Any?) -> Unit
): ValueHandler {
    /**
     * Forwards every value, including null, straight to the wrapped function.
     */
    override fun call(t: Any?) {
        function.invoke(t)
    }
}
