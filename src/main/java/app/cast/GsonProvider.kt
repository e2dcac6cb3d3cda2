package app.cast

import com.google.gson.Gson

/**
 * [GsonProvider] is used to create an instance of the [Gson] serializer.
 */
object GsonProvider : () -> Gson {

    /**
     * Each call builds a new Gson with default settings. Callers do not share an instance.
     */
    override operator fun invoke(): Gson =
        Gson()

}
