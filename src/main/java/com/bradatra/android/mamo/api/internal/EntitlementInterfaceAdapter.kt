/*
 * Reads an EntitlementInterfaceType from a JSON object by choosing the concrete subtype named in
 * its "__typename" field, then lets the Gson context fill that subtype. Names are compared with
 * each subtype's simple class name. A missing, empty or unmatched name is reported through
 * ErrorNotifier and gives null. Any Exception thrown while reading, including one from nested
 * fields, is printed and turned into null.
 */
package com.bradatra.android.mamo.api.internal

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.bradatra.android.mamo.api.model.EntitlementInterfaceType
import com.bradatra.android.mamo.api.model.EntitlementInterfaceType.EntitlementBuyType
import com.bradatra.android.mamo.api.model.EntitlementInterfaceType.EntitlementDefaultType
import com.bradatra.android.mamo.api.model.EntitlementInterfaceType.EntitlementPassType
import com.bradatra.android.mamo.api.model.EntitlementInterfaceType.EntitlementRentType
import com.bradatra.android.mamo.api.model.EntitlementInterfaceType.EntitlementSubscribeType
import com.bradatra.android.mamo.api.model.EntitlementInterfaceType.EntitlementThirdPartyType
import app.util2.ErrorNotifier
import java.lang.reflect.Type

internal class EntitlementInterfaceAdapter : JsonDeserializer<EntitlementInterfaceType?> {
    @Suppress("TooGenericExceptionCaught")
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): EntitlementInterfaceType? {
        return try {
            val jsonObject = json.asJsonObject
            // Absent, JSON-null or non-primitive "__typename" values all become null here and are
            // caught by the first branch.
            val typeName = (jsonObject.get("__typename") as? JsonPrimitive)?.asString
            val type = when {
                typeName.isNullOrEmpty() -> {
                    ErrorNotifier.report(this, "typeName is null or empty ")
                    null
                }

                // Each branch compares against the bare nested-class name, for example
                // "EntitlementBuyType", so the server's value and the Kotlin class name must stay
                // identical.
                typeName ==
                    EntitlementBuyType::class.java.simpleName -> EntitlementBuyType::class.java

                typeName ==
                    EntitlementDefaultType::class.java.simpleName -> EntitlementDefaultType::class.java

                typeName ==
                    EntitlementPassType::class.java.simpleName -> EntitlementPassType::class.java

                typeName ==
                    EntitlementRentType::class.java.simpleName -> EntitlementRentType::class.java

                typeName ==
                    EntitlementSubscribeType::class.java.simpleName -> EntitlementSubscribeType::class.java

                typeName ==
                    EntitlementThirdPartyType::class.java.simpleName -> EntitlementThirdPartyType::class.java

                else -> {
                    // Reached for any non-empty name without a matching class; the name is
                    // included in the report.
                    ErrorNotifier.report(this, "Undefined type of EntitlementInterfaceType $typeName ")
                    null
                }
            }

            // The concrete class is passed instead of the interface, so Gson's reflective reading
            // handles it and this adapter is not re-entered.
            type?.let { context.deserialize(jsonObject, it) }
        } catch (exception: Exception) {
            // Returning null here means an entitlement that fails anywhere inside is dropped, not
            // partly filled.
            exception.printStackTrace()
            null
        }
    }
}
