/*
 * Chooses between CollectionLink and ViewLink for a LinkInterface by matching the "__typename"
 * field against their simple class names, then lets the Gson context read the chosen class. Any
 * other name, or no name, is reported through ErrorNotifier and gives null. Exceptions are printed
 * and also give null.
 */
package com.bradatra.android.mamo.api.internal

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.bradatra.android.mamo.api.model.CollectionLink
import com.bradatra.android.mamo.api.model.LinkInterface
import com.bradatra.android.mamo.api.model.ViewLink
import app.util2.ErrorNotifier
import java.lang.reflect.Type

internal class LinkInterfaceAdapter : JsonDeserializer<LinkInterface?> {
    @Suppress("TooGenericExceptionCaught")
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LinkInterface? {
        return try {
            val jsonObject = json.asJsonObject
            // A missing field, JSON null or non-primitive value all read as null.
            val typeName = (jsonObject.get(TYPE_NAME) as? JsonPrimitive)?.asString
            val type = when {
                typeName.isNullOrEmpty() -> {
                    ErrorNotifier.report(this, "typeName is null or empty ")
                    null
                }

                typeName ==
                    CollectionLink::class.java.simpleName -> CollectionLink::class.java

                typeName ==
                    ViewLink::class.java.simpleName -> ViewLink::class.java

                else -> {
                    ErrorNotifier.report(this, "Undefined type of LinkInterface $typeName ")
                    null
                }
            }

            // The concrete class is passed, so this adapter is not used again for it.
            type?.let { context.deserialize(jsonObject, it) }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    companion object {
        /**
         * This is the same key the other interface adapters spell out inline.
         */
        private const val TYPE_NAME = "__typename"
    }
}
