/*
 * Models every kind of viewable as a sealed hierarchy that Gson fills from GraphQL responses and
 * that Android components pass around as Parcelables. Each data class writes its constructor
 * properties through writeValues in declaration order. Its CREATOR, built by creator, rebuilds it
 * by calling the constructor with one ParcelValues.next per property, each next taking its type
 * from the parameter it fills. Nested viewables, offers and collections are written with their
 * class, so subclasses come back as themselves. The one cycle, between an episode and its show, is
 * cut when written and restored by Show's CREATOR.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A viewable of the GraphQL schema. ViewableInterfaceAdapter picks the subclass whose simple name
 * equals the server's "__typename"; the property names are the field names (or aliases) that the
 * queries in QueryService select. Fields marked Expose are the ones a download keeps
 * (MamoGsonFactory.excludingGson); an episode's link back to its show is not among them.
 */
sealed class ViewableInterface : Parcelable {
    abstract var typeName: String?
    abstract var id: String?
    abstract var bradatraId: String
    abstract var title: String?
    abstract var description: String?
    abstract var image: String?
    abstract var poster: String?
    abstract var posterFeatured: String?
    abstract var tagsToRender: List<ViewableTagToRender>?

    override fun describeContents(): Int = 0

    /**
     * What a viewable offers to play: its 16:9 header image, default playable and entitlement.
     */
    interface Node {
        /**
         * Implemented only by VideoViewable; Show and Channel carry some of the same data but not
         * through this interface.
         */
        val headerImage: String?
        val defaultPlayable: Playable?
        val entitlement: EntitlementInterfaceType?
    }

    /**
     * A viewable played from its default playable.
     */
    sealed class VideoViewable : ViewableInterface(), Node {
        /**
         * Redeclared as abstract var so that each data class below can override them with var
         * constructor properties; genres is abstract here too, since Show and Channel declare
         * their own.
         */
        abstract override var headerImage: String?
        abstract override var defaultPlayable: Playable?
        abstract override var entitlement: EntitlementInterfaceType?
        abstract var genres: List<String>?

        data class Movie(
            @Expose @field:SerializedName("__typename") override var typeName: String? = null,
            @Expose override var id: String? = null,
            @Expose override var bradatraId: String = "",
            @Expose override var title: String? = null,
            @Expose override var description: String? = null,
            @Expose override var image: String? = null,
            @Expose override var poster: String? = null,
            @Expose override var posterFeatured: String? = null,
            @Expose override var headerImage: String? = null,
            @Expose override var genres: List<String>? = null,
            @Expose var durationHuman: String? = null,
            @Expose var productionYear: String? = null,
            @Expose var trailer: String? = null,
            @Expose var inMyList: Boolean? = null,
            @Expose var webview: String? = null,
            @Expose override var defaultPlayable: Playable? = null,
            @Expose var offers: List<OfferInterfaceType>? = null,
            @Expose var providedBy: ProvidedBy? = null,
            @Expose override var entitlement: EntitlementInterfaceType? = null,
            @Expose override var tagsToRender: List<ViewableTagToRender>? = null,
            @Expose var related: List<ViewableInterface>? = null,
            @Expose var collections: List<Collection>? = null,
            @Expose var linkedViewables: List<ViewableInterface>? = null
        ) : VideoViewable() {
            // Writes 23 values in constructor order, and the CREATOR below makes 23 next calls in
            // the same order. A new property therefore needs an entry in the constructor, this
            // list and the next calls.
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeValues(
                typeName, id, bradatraId, title, description, image, poster, posterFeatured,
                headerImage, genres, durationHuman, productionYear, trailer, inMyList, webview,
                defaultPlayable, offers, providedBy, entitlement, tagsToRender, related,
                collections, linkedViewables
            )

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Movie> = creator {
                    // Every next is typed by the parameter it fills, so a shifted write order
                    // feeds values into the wrong parameters.
                    Movie(it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                        it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                        it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                        it.next(), it.next(), it.next())
                }
            }
        }

        /**
         * Same shape as Movie without productionYear, trailer and providedBy; its parcel is 20
         * values long.
         */
        data class Program(
            @Expose @field:SerializedName("__typename") override var typeName: String? = null,
            @Expose override var id: String? = null,
            @Expose override var bradatraId: String = "",
            @Expose override var title: String? = null,
            @Expose override var description: String? = null,
            @Expose override var image: String? = null,
            @Expose override var poster: String? = null,
            @Expose override var posterFeatured: String? = null,
            @Expose override var headerImage: String? = null,
            @Expose override var genres: List<String>? = null,
            @Expose var durationHuman: String? = null,
            @Expose var inMyList: Boolean? = null,
            @Expose var webview: String? = null,
            @Expose override var defaultPlayable: Playable? = null,
            @Expose var offers: List<OfferInterfaceType>? = null,
            @Expose override var entitlement: EntitlementInterfaceType? = null,
            @Expose override var tagsToRender: List<ViewableTagToRender>? = null,
            @Expose var related: List<ViewableInterface>? = null,
            @Expose var collections: List<Collection>? = null,
            @Expose var linkedViewables: List<ViewableInterface>? = null
        ) : VideoViewable() {
            /**
             * Writes 20 values, matched one for one by the next calls below.
             */
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeValues(
                typeName, id, bradatraId, title, description, image, poster, posterFeatured,
                headerImage, genres, durationHuman, inMyList, webview, defaultPlayable, offers,
                entitlement, tagsToRender, related, collections, linkedViewables
            )

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Program> = creator {
                    Program(it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                        it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                        it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next())
                }
            }
        }

        /**
         * Adds episodeNumber, seasonNumber, shortDescription and duration to the video fields; its
         * parcel ends with the show as a 26th value.
         */
        data class Episode(
            @Expose @field:SerializedName("__typename") override var typeName: String? = null,
            @Expose override var id: String? = null,
            @Expose override var bradatraId: String = "",
            @Expose override var title: String? = null,
            @Expose override var description: String? = null,
            @Expose override var image: String? = null,
            @Expose override var poster: String? = null,
            @Expose override var posterFeatured: String? = null,
            @Expose override var headerImage: String? = null,
            @Expose override var genres: List<String>? = null,
            @Expose var durationHuman: String? = null,
            @Expose var episodeNumber: Int? = null,
            @Expose var seasonNumber: Int? = null,
            @Expose var shortDescription: String? = null,
            @Expose var inMyList: Boolean? = null,
            @Expose var duration: Int? = null,
            @Expose var webview: String? = null,
            @Expose override var defaultPlayable: Playable? = null,
            @Expose var offers: List<OfferInterfaceType>? = null,
            @Expose var providedBy: ProvidedBy? = null,
            @Expose override var entitlement: EntitlementInterfaceType? = null,
            @Expose override var tagsToRender: List<ViewableTagToRender>? = null,
            @Expose var related: List<ViewableInterface>? = null,
            @Expose var collections: List<Collection>? = null,
            @Expose var linkedViewables: List<ViewableInterface>? = null
        ) : VideoViewable() {
            /**
             * The episode's show. QueryService links the episodes of a fetched show back to it, so
             * it stays out of equals, hashCode, toString and the download metadata.
             */
            var show: Show? = null

            /**
             * A show that holds this episode writes the episode itself and links it again when
             * read, so the show is written here only when it does not hold this episode.
             */
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeValues(
                typeName, id, bradatraId, title, description, image, poster, posterFeatured,
                headerImage, genres, durationHuman, episodeNumber, seasonNumber, shortDescription,
                inMyList, duration, webview, defaultPlayable, offers, providedBy, entitlement,
                tagsToRender, related, collections, linkedViewables,
                show?.takeUnless { it.holds(this) }
            )

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Episode> = creator {
                    // Reads 25 constructor values, then the 26th. That value is null when the
                    // episode had no show or when the writing show held it, in which case Show's
                    // CREATOR fills it in; otherwise it is the show itself. Example: a show with
                    // one season of two episodes writes each episode without a show, and both get
                    // the rebuilt show back.
                    Episode(it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                        it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                        it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                        it.next(), it.next(), it.next(), it.next(), it.next()
                    ).apply { show = it.next() }
                }
            }
        }

        /**
         * Carries only the common video fields, with no offers, related or collections, and
         * parcels 13 values.
         */
        data class Trailer(
            @Expose @field:SerializedName("__typename") override var typeName: String? = null,
            @Expose override var id: String? = null,
            @Expose override var bradatraId: String = "",
            @Expose override var title: String? = null,
            @Expose override var description: String? = null,
            @Expose override var image: String? = null,
            @Expose override var poster: String? = null,
            @Expose override var posterFeatured: String? = null,
            @Expose override var headerImage: String? = null,
            @Expose override var genres: List<String>? = null,
            @Expose override var defaultPlayable: Playable? = null,
            @Expose override var entitlement: EntitlementInterfaceType? = null,
            @Expose override var tagsToRender: List<ViewableTagToRender>? = null
        ) : VideoViewable() {
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeValues(
                typeName, id, bradatraId, title, description, image, poster, posterFeatured,
                headerImage, genres, defaultPlayable, entitlement, tagsToRender
            )

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Trailer> = creator {
                    // Makes 13 next calls, one per written value.
                    Trailer(it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                        it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next())
                }
            }
        }
    }

    /**
     * A series that holds its episodes through seasons and selectedEpisode and, unlike the video
     * viewables, does not implement Node.
     */
    data class Show(
        @Expose @field:SerializedName("__typename") override var typeName: String? = null,
        @Expose override var id: String? = null,
        @Expose override var bradatraId: String = "",
        @Expose override var title: String? = null,
        @Expose override var description: String? = null,
        @Expose override var image: String? = null,
        @Expose override var poster: String? = null,
        @Expose override var posterFeatured: String? = null,
        @Expose var headerImage: String? = null,
        @Expose var genres: List<String>? = null,
        @Expose var productionYear: String? = null,
        @Expose var inMyList: Boolean? = null,
        @Expose var webview: String? = null,
        @Expose var trailer: String? = null,
        @Expose var seasons: List<Season>? = null,
        @Expose var selectedEpisode: VideoViewable.Episode? = null,
        @Expose var offers: List<OfferInterfaceType>? = null,
        @Expose var providedBy: ProvidedBy? = null,
        @Expose var entitlement: EntitlementInterfaceType? = null,
        @Expose override var tagsToRender: List<ViewableTagToRender>? = null,
        @Expose var related: List<ViewableInterface>? = null,
        @Expose var collections: List<Collection>? = null,
        @Expose var linkedViewables: List<ViewableInterface>? = null
    ) : ViewableInterface() {
        /**
         * Compares by identity rather than data-class equals, so only the very instances this show
         * writes count. A field-for-field copy of one of its episodes returns false and is
         * parcelled together with its show. Null seasons or null episode lists count as empty.
         */
        internal fun holds(episode: VideoViewable.Episode) = selectedEpisode === episode ||
            seasons.orEmpty().any { season -> season.episodes.orEmpty().any { it === episode } }

        /**
         * seasons and selectedEpisode carry the episodes. Each of them sees holds return true and
         * skips its show, which keeps the write from recursing back into this show. An episode
         * that is both selected and in a season is written twice and read back as two objects.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeValues(
            typeName, id, bradatraId, title, description, image, poster, posterFeatured,
            headerImage, genres, productionYear, inMyList, webview, trailer, seasons,
            selectedEpisode, offers, providedBy, entitlement, tagsToRender, related, collections,
            linkedViewables
        )

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Show> = creator {
                // Makes 23 next calls. Episodes are read inside seasons and selectedEpisode before
                // this show exists, which is why the re-link runs in apply; an episode that came
                // back with a show of its own keeps it.
                Show(it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                    it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                    it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                    it.next(), it.next()).apply {
                    // Episodes written without their show (see Episode) are linked back to it.
                    (seasons.orEmpty().flatMap { season -> season.episodes.orEmpty() } +
                        listOfNotNull(selectedEpisode)).forEach { episode ->
                        if (episode.show == null) episode.show = this
                    }
                }
            }
        }
    }

    /**
     * A live channel, whose playable takes the place of a default playable; it is non-null and
     * defaults to an empty Playable.
     */
    data class Channel(
        @Expose @field:SerializedName("__typename") override var typeName: String? = null,
        @Expose override var id: String? = null,
        @Expose override var bradatraId: String = "",
        @Expose override var title: String? = null,
        @Expose override var description: String? = null,
        @Expose override var image: String? = null,
        @Expose override var poster: String? = null,
        @Expose override var posterFeatured: String? = null,
        @Expose var logoDark: String? = null,
        @Expose var logoLight: String? = null,
        @Expose var logoDefault: String? = null,
        @Expose var playable: Playable = Playable(),
        @Expose var genres: List<String>? = null,
        @Expose var inMyList: Boolean? = null,
        @Expose var broadcasts: List<Broadcast>? = null,
        @Expose var broadcastsFromLive: List<Broadcast>? = null,
        @Expose var broadcastById: Broadcast? = null,
        @Expose var offers: List<OfferInterfaceType>? = null,
        @Expose var providedBy: ProvidedBy? = null,
        @Expose var entitlement: EntitlementInterfaceType? = null,
        @Expose override var tagsToRender: List<ViewableTagToRender>? = null,
        @Expose var collections: List<Collection>? = null,
        @Expose var webview: String? = null
    ) : ViewableInterface() {
        /**
         * Writes 23 values; the broadcasts go through writeValue like the rest, so Broadcast must
         * be a type that writeValue accepts.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeValues(
            typeName, id, bradatraId, title, description, image, poster, posterFeatured, logoDark,
            logoLight, logoDefault, playable, genres, inMyList, broadcasts, broadcastsFromLive,
            broadcastById, offers, providedBy, entitlement, tagsToRender, collections, webview
        )

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Channel> = creator {
                // The argument order must track the write list above, with playable as the twelfth
                // value.
                Channel(it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                    it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                    it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                    it.next(), it.next())
            }
        }
    }

    /**
     * A curated collection of a viewable ("collections": a PosterCollection or
     * SixteenNineCollection) with its items.
     */
    data class Collection(
        @Expose @field:SerializedName("__typename") var typeName: String? = null,
        @Expose var bradatraId: String? = null,
        @Expose var title: String? = null,
        @Expose var viewables: Viewables = Viewables()
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes four values, the last being the Viewables, which writes its own edges in turn.
         */
        override fun writeToParcel(out: Parcel, flags: Int) =
            out.writeValues(typeName, bradatraId, title, viewables)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Collection> =
                creator { Collection(it.next(), it.next(), it.next(), it.next()) }
        }
    }

    /**
     * Wraps the items in edges, each holding one node, the connection shape the query returns; a
     * null edges list stays null through a parcel.
     */
    data class Viewables(@Expose var edges: List<Edge>? = null) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * A one-value parcel: the list itself, which writeValue writes together with each Edge's
         * class.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeValues(edges)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Viewables> = creator { Viewables(it.next()) }
        }
    }

    /**
     * node is written with its concrete class, so a Movie comes back as a Movie, and a null node
     * stays null.
     */
    data class Edge(@Expose var node: ViewableInterface? = null) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = out.writeValues(node)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Edge> = creator { Edge(it.next()) }
        }
    }
}

/**
 * Writes each value with Parcel.writeValue, which keeps nulls and records the class of each
 * Parcelable, so lists of subclasses read back as themselves.
 */
internal fun Parcel.writeValues(vararg values: Any?) = values.forEach { writeValue(it) }

/**
 * Reads back, in the same order, the values that writeValues wrote.
 */
internal class ParcelValues(private val parcel: Parcel) {
    /**
     * The class loader of ViewableInterface resolves the Parcelable classes named in the parcel.
     * The cast is unchecked because T is erased, so it passes on to the caller whatever was read.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> next(): T = parcel.readValue(ViewableInterface::class.java.classLoader) as T
}

/**
 * A fresh ParcelValues per object reads from the parcel's current position, and nested readValue
 * calls advance the same parcel, so each object consumes exactly its own values. Reified T lets
 * newArray build a typed array of nulls.
 */
internal inline fun <reified T> creator(crossinline read: (ParcelValues) -> T) =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(parcel: Parcel): T = read(ParcelValues(parcel))

        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
