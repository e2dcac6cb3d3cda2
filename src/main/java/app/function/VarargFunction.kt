package app.function

import functional.FunctionMarker

interface VarargFunction : FunctionMarker, kotlin.jvm.internal.p_2 {
    /**
     * Takes any number of nullable arguments and never returns null.
     */
    fun invoke(vararg args: Any?): Any
}
