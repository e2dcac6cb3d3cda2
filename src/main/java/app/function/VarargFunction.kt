/*
 * Declares a function type whose single invoke accepts any number of nullable arguments.
 */
package app.function

interface VarargFunction : Function<Any>, kotlin.jvm.internal.FunctionBase<Any> {
    fun invoke(vararg args: Any?): Any
}
