/*
 * Adapts a Kotlin lambda to RxJava's Action1, passing each value straight through.
 */
package app.text

import rx.functions.Action1

class ActionAdapterOne(
    val function: (Any?) -> Unit
): Action1<Any?> {
    override fun call(t: Any?) {
        function.invoke(t)
    }
}
