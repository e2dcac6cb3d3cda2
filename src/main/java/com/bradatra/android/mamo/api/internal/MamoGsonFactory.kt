/*
 * Builds the Gson instances used to read API models, with polymorphic deserializers for the
 * interface types and CalendarDeserializer for both Calendar and GregorianCalendar. The calendar
 * adapter is registered twice because registerTypeAdapter binds to one exact type, and a
 * GregorianCalendar field would not match a Calendar registration. The interface adapters
 * implement only JsonDeserializer, so they shape reading and do not change how those types are
 * written. The two builders register the same list, so an adapter added to one must be added to
 * the other to keep them in step.
 */
package com.bradatra.android.mamo.api.internal

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.EntitlementInterfaceType
import com.bradatra.android.mamo.api.model.LinkInterface
import com.bradatra.android.mamo.api.model.OfferInterfaceType
import com.bradatra.android.mamo.api.model.QueryResponse
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.api.base.CalendarDeserializer
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * A Gson factory for Mamo models.
 */
internal object MamoGsonFactory {
    /**
     * Every call builds a new Gson with fresh adapter instances rather than sharing one.
     */
    @JvmStatic
    fun getDefaultGson(): Gson = GsonBuilder()
            .registerTypeAdapter(
                Calendar::class.java,
                CalendarDeserializer()
            )
            .registerTypeAdapter(
                GregorianCalendar::class.java,
                CalendarDeserializer()
            )
            .registerTypeAdapter(
                ViewableInterface::class.java,
                ViewableInterfaceAdapter()
            )
            .registerTypeAdapter(
                EntitlementInterfaceType::class.java,
                EntitlementInterfaceAdapter()
            )
            .registerTypeAdapter(
                BlockInterface::class.java,
                BlockInterfaceAdapter()
            )
            .registerTypeAdapter(
                LinkInterface::class.java,
                LinkInterfaceAdapter()
            )
            .registerTypeAdapter(
                OfferInterfaceType::class.java,
                OfferInterfaceTypeAdapter()
            )
            .registerTypeAdapter(
                QueryResponse::class.java,
                QueryResponseAdapter()
            )
            .create()

    val excludingGson: Gson
        get() = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(
                Calendar::class.java,
                CalendarDeserializer()
            )
            .registerTypeAdapter(
                GregorianCalendar::class.java,
                CalendarDeserializer()
            )
            .registerTypeAdapter(
                ViewableInterface::class.java,
                ViewableInterfaceAdapter()
            )
            .registerTypeAdapter(
                EntitlementInterfaceType::class.java,
                EntitlementInterfaceAdapter()
            )
            .registerTypeAdapter(
                BlockInterface::class.java,
                BlockInterfaceAdapter()
            )
            .registerTypeAdapter(
                LinkInterface::class.java,
                LinkInterfaceAdapter()
            )
            .registerTypeAdapter(
                OfferInterfaceType::class.java,
                OfferInterfaceTypeAdapter()
            )
            .registerTypeAdapter(
                QueryResponse::class.java,
                QueryResponseAdapter()
            )
            .create()
}
