package app.function

import kotlin.jvm.internal.FunctionBase

interface VarargFunction : Function<Any>, FunctionBase<Any> {
    /**
     * Takes any number of nullable arguments and never returns null.
     */
    fun invoke(vararg args: Any?): Any
}
