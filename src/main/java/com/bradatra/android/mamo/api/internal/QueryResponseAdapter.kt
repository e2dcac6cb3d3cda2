/*
 * Reads the top-level QueryResponse by deserializing its "data" member as QueryData through the
 * Gson context and keeping any "errors" member as raw JSON text. Unlike the interface adapters, it
 * has no catch, so parse failures reach the caller.
 */
package com.bradatra.android.mamo.api.internal

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.bradatra.android.mamo.api.model.QueryData
import com.bradatra.android.mamo.api.model.QueryResponse
import java.lang.reflect.Type

internal class QueryResponseAdapter : JsonDeserializer<QueryResponse> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): QueryResponse {
        val jsonObject = json.asJsonObject
        val dataElement = jsonObject[DATA_NAME]
        val errorsElement = jsonObject[ERRORS_NAME]
        // Nested interface types inside QueryData go through the adapters registered on the same
        // Gson.
        val data = context.deserialize<QueryData>(dataElement, QueryData::class.java)
        return QueryResponse(data).apply {
            // The errors member is not parsed into a model; for example [{"message":"x"}] is kept
            // as that exact compact JSON string.
            errorsElement?.let { error = it.toString() }
        }
    }

    companion object {
        private const val DATA_NAME = "data"
        private const val ERRORS_NAME = "errors"
    }
}
