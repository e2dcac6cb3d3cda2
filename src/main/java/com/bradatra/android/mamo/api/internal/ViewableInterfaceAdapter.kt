/*
 * Reads a ViewableInterface by picking the concrete model named by the JSON object's "__typename"
 * field, either Channel, Show or one of the VideoViewable kinds, and letting the Gson context fill
 * it. Matching uses each class's simple name only, so VideoViewable's nested types are matched by
 * their short names. A missing, empty or unknown name is reported through ErrorNotifier and gives
 * null, as does any Exception thrown while reading.
 */
package com.bradatra.android.mamo.api.internal

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.ViewableInterface.Channel
import com.bradatra.android.mamo.api.model.ViewableInterface.Show
import com.bradatra.android.mamo.api.model.ViewableInterface.VideoViewable.Episode
import com.bradatra.android.mamo.api.model.ViewableInterface.VideoViewable.Movie
import com.bradatra.android.mamo.api.model.ViewableInterface.VideoViewable.Program
import com.bradatra.android.mamo.api.model.ViewableInterface.VideoViewable.Trailer
import app.util2.ErrorNotifier
import java.lang.reflect.Type

internal class ViewableInterfaceAdapter : JsonDeserializer<ViewableInterface?> {
    @Suppress("TooGenericExceptionCaught")
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ViewableInterface? {
        return try {
            val jsonObject = json.asJsonObject
            // The safe cast maps an absent field, JSON null, an object or an array to null, and
            // the first branch then handles it.
            val typeName = (jsonObject.get("__typename") as? JsonPrimitive)?.asString
            // The first matching branch wins, and an empty string is handled by the null-or-empty
            // branch, not by else.
            val type = when {
                typeName.isNullOrEmpty() -> {
                    ErrorNotifier.report(this, "typeName is null or empty ")
                    null
                }

                typeName ==
                    Program::class.java.simpleName -> Program::class.java

                typeName ==
                    Movie::class.java.simpleName -> Movie::class.java

                typeName ==
                    Channel::class.java.simpleName -> Channel::class.java

                typeName ==
                    Show::class.java.simpleName -> Show::class.java

                // Episode is nested under VideoViewable, but only "Episode" is compared, not the
                // enclosing names.
                typeName ==
                    Episode::class.java.simpleName -> Episode::class.java

                typeName ==
                    Trailer::class.java.simpleName -> Trailer::class.java

                else -> {
                    ErrorNotifier.report(this, "Undefined type of ViewableInterface $typeName ")
                    null
                }
            }

            // Passing the concrete class means this adapter, registered only for the exact
            // interface type, is not entered again.
            type?.let { context.deserialize(jsonObject, it) }
        } catch (exception: Exception) {
            // A failure in any nested field discards the whole viewable; it is printed and not
            // reported through ErrorNotifier.
            exception.printStackTrace()
            null
        }
    }
}
