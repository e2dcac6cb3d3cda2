/*
 * Reads an OfferInterfaceType by choosing the nested subtype whose simple class name equals the
 * JSON object's "__typename" value, then letting the Gson context fill that subtype. A missing or
 * empty name returns null early, an unmatched name returns null from the branch below, and both
 * cases are reported through ErrorNotifier. An exception thrown anywhere, including in nested
 * fields, is printed and returns null.
 */
package com.bradatra.android.mamo.api.internal

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.bradatra.android.mamo.api.model.OfferInterfaceType
import app.util2.ErrorNotifier
import java.lang.reflect.Type

internal class OfferInterfaceTypeAdapter : JsonDeserializer<OfferInterfaceType?> {
    @Suppress("TooGenericExceptionCaught")
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): OfferInterfaceType? {
        return try {
            val jsonObject = json.asJsonObject
            val typeName = (jsonObject.get("__typename") as? JsonPrimitive)?.asString
            // This return leaves the whole method from inside the try, so the when below can treat
            // typeName as a non-empty String.
            if (typeName.isNullOrEmpty()) {
                ErrorNotifier.report(this, "typeName is null or empty ")
                return null
            }
            // The explicit Class<*>? type is needed because the branches yield different concrete
            // classes and the else branch yields null.
            val type: Class<*>? = when {
                // Operands are in the opposite order from the other adapters, but String equality
                // gives the same result: "RentType" matches only this branch.
                OfferInterfaceType.RentType::class.java.simpleName == typeName -> {
                    OfferInterfaceType.RentType::class.java
                }

                OfferInterfaceType.BuyType::class.java.simpleName == typeName -> {
                    OfferInterfaceType.BuyType::class.java
                }

                OfferInterfaceType.SubscribeType::class.java.simpleName == typeName -> {
                    OfferInterfaceType.SubscribeType::class.java
                }

                OfferInterfaceType.ThirdPartyType::class.java.simpleName == typeName -> {
                    OfferInterfaceType.ThirdPartyType::class.java
                }

                OfferInterfaceType.PassType::class.java.simpleName == typeName -> {
                    OfferInterfaceType.PassType::class.java
                }

                OfferInterfaceType.DefaultType::class.java.simpleName == typeName -> {
                    OfferInterfaceType.DefaultType::class.java
                }

                else -> {
                    ErrorNotifier.report(this, "Undefined type of OfferInterface $typeName ")
                    null
                }
            }

            // The concrete subtype is passed, so Gson's reflective adapter reads it rather than
            // this one.
            type?.let { context.deserialize(jsonObject, it) }
        } catch (exception: Exception) {
            // An offer that fails while reading is dropped as a whole.
            exception.printStackTrace()
            null
        }
    }
}
