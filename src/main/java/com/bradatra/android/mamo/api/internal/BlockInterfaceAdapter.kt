/*
 * Turns a JSON object carrying a "__typename" field into one of the concrete BlockInterface
 * models. It reads that name, picks the model class whose simple name is equal to it, and passes
 * the same object back to the Gson context so that class is filled field by field. A missing,
 * empty or unknown name is reported through ErrorNotifier and gives null. Any Exception thrown
 * while reading is caught, its stack trace is printed and null is returned, so it never reaches
 * the caller.
 */
package com.bradatra.android.mamo.api.internal

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.BlockInterface.CollectionBlockInterface.BookmarksCollection
import com.bradatra.android.mamo.api.model.BlockInterface.CollectionBlockInterface.ContinueWatchingCollection
import com.bradatra.android.mamo.api.model.BlockInterface.CollectionBlockInterface.EntitledContentCollection
import com.bradatra.android.mamo.api.model.BlockInterface.CollectionBlockInterface.FavouriteChannelsCollection
import com.bradatra.android.mamo.api.model.BlockInterface.CollectionBlockInterface.FeaturedCarouselCollection
import com.bradatra.android.mamo.api.model.BlockInterface.CollectionBlockInterface.FeaturedCollection
import com.bradatra.android.mamo.api.model.BlockInterface.CollectionBlockInterface.LiveChannelsCollection
import com.bradatra.android.mamo.api.model.BlockInterface.CollectionBlockInterface.PosterCollection
import com.bradatra.android.mamo.api.model.BlockInterface.CollectionBlockInterface.SixteenNineCollection
import com.bradatra.android.mamo.api.model.BlockInterface.LinkCollection
import com.bradatra.android.mamo.api.model.BlockInterface.PromoBlock
import app.util2.ErrorNotifier
import java.lang.reflect.Type

/**
 * MamoGsonFactory registers this with registerTypeAdapter for the exact BlockInterface type, so
 * when a concrete subclass is deserialized further down, Gson uses its normal reflective adapter
 * and does not come back here.
 */
internal class BlockInterfaceAdapter : JsonDeserializer<BlockInterface?> {
    @Suppress("TooGenericExceptionCaught")
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BlockInterface? {
        return try {
            // A JSON array or primitive makes asJsonObject throw IllegalStateException, which the
            // catch below turns into null.
            val jsonObject = json.asJsonObject
            // The safe cast gives null when the field is absent, JSON null, an object or an array;
            // a numeric primitive comes back as its text form.
            val typeName = (jsonObject.get("__typename") as? JsonPrimitive)?.asString
            // Class.simpleName of a nested class is only its innermost name, so the value must be
            // exactly "BookmarksCollection" and not the dotted path through BlockInterface;
            // renaming a model class changes the accepted value. Branches are tried from the top,
            // and the first match wins.
            val type = when {
                // An empty string "" lands here, not in the unknown-type branch.
                typeName.isNullOrEmpty() -> {
                    ErrorNotifier.report(this, "typeName is null or empty ")
                    null
                }

                typeName == BookmarksCollection::class.java.simpleName -> {
                    BookmarksCollection::class.java
                }

                typeName == ContinueWatchingCollection::class.java.simpleName -> {
                    ContinueWatchingCollection::class.java
                }

                typeName == EntitledContentCollection::class.java.simpleName -> {
                    EntitledContentCollection::class.java
                }

                typeName == FavouriteChannelsCollection::class.java.simpleName -> {
                    FavouriteChannelsCollection::class.java
                }

                typeName == FeaturedCarouselCollection::class.java.simpleName -> {
                    FeaturedCarouselCollection::class.java
                }

                typeName == FeaturedCollection::class.java.simpleName -> {
                    FeaturedCollection::class.java
                }
                // LinkCollection sits directly under BlockInterface rather than under
                // CollectionBlockInterface, but it is matched the same way, by its bare simple
                // name.
                typeName == LinkCollection::class.java.simpleName -> {
                    LinkCollection::class.java
                }

                typeName == LiveChannelsCollection::class.java.simpleName -> {
                    LiveChannelsCollection::class.java
                }

                typeName == PosterCollection::class.java.simpleName -> {
                    PosterCollection::class.java
                }

                typeName == SixteenNineCollection::class.java.simpleName -> {
                    SixteenNineCollection::class.java
                }

                typeName == PromoBlock::class.java.simpleName -> {
                    PromoBlock::class.java
                }

                else -> {
                    // The received name is put into the message, so a value with no matching class
                    // can be seen in the report.
                    ErrorNotifier.report(this, "Undefined type of block $typeName ")
                    null
                }
            }

            // A null type skips deserialization entirely, so the method returns null without
            // reading any other field.
            type?.let { context.deserialize(jsonObject, it) }
        } catch (exception: Exception) {
            // This also catches failures from nested fields read by context.deserialize, so one
            // bad field discards the whole block; the exception is only printed and is not sent to
            // ErrorNotifier.
            exception.printStackTrace()
            null
        }
    }
}
