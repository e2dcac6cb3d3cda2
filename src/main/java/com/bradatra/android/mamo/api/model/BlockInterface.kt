/*
 * Models the blocks a page can hold as a sealed hierarchy: ten collection types that share one
 * abstract shape built around a paged ViewableConnection, one link collection built around a
 * LinkConnection, and a promo block made only of strings. Each concrete type is a Kotlin data
 * class that implements Parcelable by hand. Its writeToParcel writes strings in a fixed order and
 * then, where there is one, hands off to the nested connection's own writeToParcel. Its Creator
 * reads the same order back. Gson maps the JSON "__typename" key onto typeName through
 * SerializedName, while the promo block parses its blockUI text with Gson when asked.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.bradatra.android.mamo.api.model.collectionUI.BlockUI
import com.bradatra.android.mamo.api.model.collectionUI.CollectionUI

import com.google.gson.annotations.SerializedName

/**
 * Each concrete block carries the GraphQL "__typename" as typeName, plus id and bradatraId; every
 * subclass writes these three strings first to its parcel.
 */
sealed class BlockInterface : Parcelable {
    /**
     * Declared as val here, but every subclass overrides it as var. A holder of a concrete type
     * can reassign it, while code that holds only a BlockInterface can read it but not change it.
     */
    abstract val id: String
    abstract val bradatraId: String
    /**
     * Every subclass keeps this as val, so unlike id and bradatraId it cannot change after
     * construction. It is the only property with a SerializedName mapping; the other properties
     * rely on Gson's default of matching JSON keys to field names.
     */
    abstract val typeName: String

    /**
     * Being sealed, a Kotlin `when` over this type can be exhaustive without an else branch. All
     * of its subclasses below share the same constructor shape, the same parcel layout and the
     * same Creator pattern. A change to one class's fields has to be made in its constructor, its
     * writeToParcel and its createFromParcel together.
     */
    sealed class CollectionBlockInterface : BlockInterface() {
        /**
         * These four texts and viewables are the abstract members each subclass must supply as
         * constructor properties. Because they are var, hasNextPage and size always reflect
         * whatever connection is currently assigned.
         */
        abstract var title: String?
        abstract var description: String?
        abstract var collectionUI: String?
        abstract var image: String?
        abstract var viewables: ViewableConnection
        @JvmField
        var featuredItemUIConfig: CollectionUI? = null

        /**
         * A null hasNextPage flag in pageInfo counts as "no further page". pageInfo itself is
         * dereferenced directly, so the connection must carry one.
         */
        fun hasNextPage() = viewables.pageInfo.hasNextPage ?: false

        // -1 when the connection carries no edge list
        fun size() = viewables.edges?.size ?: -1

        /**
         * The constructor defaults let Kotlin callers omit the four nullable texts, but viewables
         * has no default and must always be passed.
         */
        data class ContinueWatchingCollection(
                @field:SerializedName("__typename")
                override val typeName: String,
                override var id: String,
                override var bradatraId: String,
                override var title: String? = null,
                override var description: String? = null,
                override var collectionUI: String? = null,
                override var image: String? = null,
                override var viewables: ViewableConnection
        ) : CollectionBlockInterface() {
            /**
             * Returning 0 reports that this object's flattened form holds no special contents such
             * as file descriptors.
             */
            override fun describeContents(): Int = 0

            /**
             * writeString accepts null, so the four optional texts may be null here. The matching
             * readString in the Creator then returns null for them, and a round trip keeps them
             * null.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(typeName)
                out.writeString(id)
                out.writeString(bradatraId)
                out.writeString(title)
                out.writeString(description)
                out.writeString(collectionUI)
                out.writeString(image)
                // The connection is written inline through its own writeToParcel rather than
                // writeParcelable, so no class name is recorded. The reader has to know the type
                // and call ViewableConnection.CREATOR directly. The flags given by the caller are
                // passed through unchanged.
                viewables.writeToParcel(out, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ContinueWatchingCollection> = Creator()
            }

            /**
             * The Creator is a public class, but CREATOR holds the one instance the platform uses.
             */
            class Creator : Parcelable.Creator<ContinueWatchingCollection> {
                /**
                 * Returns an array of the requested length filled with nulls, which the platform
                 * fills when it reads an array of this type.
                 */
                override fun newArray(size: Int): Array<ContinueWatchingCollection?> {
                    return arrayOfNulls(size)
                }

                /**
                 * Reads exactly the order writeToParcel wrote: typeName, id, bradatraId, title,
                 * description, collectionUI, image, then the nested connection, which must come
                 * last because its reader consumes the rest of this object's data.
                 */
                override fun createFromParcel(parcel: Parcel): ContinueWatchingCollection {
                    // The arguments are positional, so constructor order, read order and write
                    // order must all agree. For example, if title and description traded places in
                    // the constructor alone, a round trip would silently swap their values, and
                    // nothing would fail because both are nullable strings.
                    return ContinueWatchingCollection(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            ViewableConnection.CREATOR.createFromParcel(parcel)
                    )
                }
            }
        }

        /**
         * Same fields and parcel layout as ContinueWatchingCollection. The generated equals first
         * checks the concrete class, so a BookmarksCollection never equals a
         * ContinueWatchingCollection, even when every value matches.
         */
        data class BookmarksCollection(
                @field:SerializedName("__typename")
                override val typeName: String,
                override var id: String,
                override var bradatraId: String,
                override var title: String? = null,
                override var description: String? = null,
                override var collectionUI: String? = null,
                override var image: String? = null,
                override var viewables: ViewableConnection
        ) : CollectionBlockInterface() {
            override fun describeContents(): Int = 0

            /**
             * Writes the same sequence as the other collections; the Creator below depends on this
             * exact order.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(typeName)
                out.writeString(id)
                out.writeString(bradatraId)
                out.writeString(title)
                out.writeString(description)
                out.writeString(collectionUI)
                out.writeString(image)
                viewables.writeToParcel(out, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BookmarksCollection> = Creator()
            }

            class Creator : Parcelable.Creator<BookmarksCollection> {
                override fun newArray(size: Int): Array<BookmarksCollection?> {
                    return arrayOfNulls(size)
                }

                /**
                 * The readString results are passed to non-null parameters such as typeName, id
                 * and bradatraId, so a parcel that holds null in those slots fails here.
                 */
                override fun createFromParcel(parcel: Parcel): BookmarksCollection {
                    return BookmarksCollection(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            ViewableConnection.CREATOR.createFromParcel(parcel)
                    )
                }
            }
        }

        /**
         * Same shape as the other collections; only the concrete type tells them apart once they
         * are built.
         */
        data class DownloadedCollection(
                @field:SerializedName("__typename")
                override val typeName: String,
                override var id: String,
                override var bradatraId: String,
                override var title: String? = null,
                override var description: String? = null,
                override var collectionUI: String? = null,
                override var image: String? = null,
                override var viewables: ViewableConnection
        ) : CollectionBlockInterface() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(typeName)
                out.writeString(id)
                out.writeString(bradatraId)
                out.writeString(title)
                out.writeString(description)
                out.writeString(collectionUI)
                out.writeString(image)
                viewables.writeToParcel(out, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DownloadedCollection> = Creator()
            }

            class Creator : Parcelable.Creator<DownloadedCollection> {
                override fun newArray(size: Int): Array<DownloadedCollection?> {
                    return arrayOfNulls(size)
                }

                /**
                 * Example: with title "A" and a null description, the parcel holds typeName, id,
                 * bradatraId, "A", a null marker, collectionUI, image and then the connection's
                 * data. Reading back gives title "A" and description null.
                 */
                override fun createFromParcel(parcel: Parcel): DownloadedCollection {
                    return DownloadedCollection(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            ViewableConnection.CREATOR.createFromParcel(parcel)
                    )
                }
            }

        }

        /**
         * The generated copy is shallow, so a copy shares the same ViewableConnection instance
         * with the original. A change made inside that connection shows through both objects.
         */
        data class EntitledContentCollection(
                @field:SerializedName("__typename")
                override val typeName: String,
                override var id: String,
                override var bradatraId: String,
                override var title: String? = null,
                override var description: String? = null,
                override var collectionUI: String? = null,
                override var image: String? = null,
                override var viewables: ViewableConnection
        ) : CollectionBlockInterface() {
            override fun describeContents(): Int = 0

            /**
             * The order here has to match createFromParcel below. Adding a field means writing it
             * before the connection, because the connection is read last.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(typeName)
                out.writeString(id)
                out.writeString(bradatraId)
                out.writeString(title)
                out.writeString(description)
                out.writeString(collectionUI)
                out.writeString(image)
                viewables.writeToParcel(out, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<EntitledContentCollection> = Creator()
            }

            class Creator : Parcelable.Creator<EntitledContentCollection> {
                override fun newArray(size: Int): Array<EntitledContentCollection?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): EntitledContentCollection {
                    return EntitledContentCollection(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            ViewableConnection.CREATOR.createFromParcel(parcel)
                    )
                }
            }

        }

        /**
         * The generated equals and hashCode cover all nine constructor properties, including
         * viewables, so their result also depends on how ViewableConnection defines equality.
         * Since every property is var, reassigning one after the object is placed in a hashed set
         * or map changes its hash.
         */
        data class FavouriteChannelsCollection(
                @field:SerializedName("__typename")
                override val typeName: String,
                override var id: String,
                override var bradatraId: String,
                override var title: String? = null,
                override var description: String? = null,
                override var collectionUI: String? = null,
                override var image: String? = null,
                override var viewables: ViewableConnection
        ) : CollectionBlockInterface() {
            override fun describeContents(): Int = 0

            /**
             * featuredItemUIConfig from the base class is not among the values written here.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(typeName)
                out.writeString(id)
                out.writeString(bradatraId)
                out.writeString(title)
                out.writeString(description)
                out.writeString(collectionUI)
                out.writeString(image)
                viewables.writeToParcel(out, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FavouriteChannelsCollection> = Creator()
            }

            class Creator : Parcelable.Creator<FavouriteChannelsCollection> {
                override fun newArray(size: Int): Array<FavouriteChannelsCollection?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): FavouriteChannelsCollection {
                    return FavouriteChannelsCollection(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            ViewableConnection.CREATOR.createFromParcel(parcel)
                    )
                }
            }

        }

        /**
         * Same constructor and parcel layout as the other collections.
         */
        data class LiveChannelsCollection(
                @field:SerializedName("__typename")
                override val typeName: String,
                override var id: String,
                override var bradatraId: String,
                override var title: String? = null,
                override var description: String? = null,
                override var collectionUI: String? = null,
                override var image: String? = null,
                override var viewables: ViewableConnection
        ) : CollectionBlockInterface() {
            override fun describeContents(): Int = 0

            /**
             * flags are whatever the caller passed, for example PARCELABLE_WRITE_RETURN_VALUE, and
             * reach the nested connection untouched.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(typeName)
                out.writeString(id)
                out.writeString(bradatraId)
                out.writeString(title)
                out.writeString(description)
                out.writeString(collectionUI)
                out.writeString(image)
                viewables.writeToParcel(out, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<LiveChannelsCollection> = Creator()
            }

            class Creator : Parcelable.Creator<LiveChannelsCollection> {
                override fun newArray(size: Int): Array<LiveChannelsCollection?> {
                    return arrayOfNulls(size)
                }

                /**
                 * The first three reads are asserted non-null, and the next four may be null.
                 */
                override fun createFromParcel(parcel: Parcel): LiveChannelsCollection {
                    return LiveChannelsCollection(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            ViewableConnection.CREATOR.createFromParcel(parcel)
                    )
                }
            }

        }

        /**
         * Same constructor and parcel layout as the other collections. featuredItemUIConfig from
         * the base is still lost on a parcel round trip.
         */
        data class FeaturedCollection(
                @field:SerializedName("__typename")
                override val typeName: String,
                override var id: String,
                override var bradatraId: String,
                override var title: String? = null,
                override var description: String? = null,
                override var collectionUI: String? = null,
                override var image: String? = null,
                override var viewables: ViewableConnection
        ) : CollectionBlockInterface() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(typeName)
                out.writeString(id)
                out.writeString(bradatraId)
                out.writeString(title)
                out.writeString(description)
                out.writeString(collectionUI)
                out.writeString(image)
                viewables.writeToParcel(out, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FeaturedCollection> = Creator()
            }

            class Creator : Parcelable.Creator<FeaturedCollection> {
                override fun newArray(size: Int): Array<FeaturedCollection?> {
                    return arrayOfNulls(size)
                }

                /**
                 * Reads back in the order writeToParcel wrote, ending with the connection.
                 */
                override fun createFromParcel(parcel: Parcel): FeaturedCollection {
                    return FeaturedCollection(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            ViewableConnection.CREATOR.createFromParcel(parcel)
                    )
                }
            }
        }

        /**
         * Same constructor and parcel layout as the other collections.
         */
        data class FeaturedCarouselCollection(
                @field:SerializedName("__typename")
                override val typeName: String,
                override var id: String,
                override var bradatraId: String,
                override var title: String? = null,
                override var description: String? = null,
                override var collectionUI: String? = null,
                override var image: String? = null,
                override var viewables: ViewableConnection
        ) : CollectionBlockInterface() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(typeName)
                out.writeString(id)
                out.writeString(bradatraId)
                out.writeString(title)
                out.writeString(description)
                out.writeString(collectionUI)
                out.writeString(image)
                viewables.writeToParcel(out, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FeaturedCarouselCollection> = Creator()
            }

            class Creator : Parcelable.Creator<FeaturedCarouselCollection> {
                override fun newArray(size: Int): Array<FeaturedCarouselCollection?> {
                    return arrayOfNulls(size)
                }

                /**
                 * Reads back in the order writeToParcel wrote, ending with the connection.
                 */
                override fun createFromParcel(parcel: Parcel): FeaturedCarouselCollection {
                    return FeaturedCarouselCollection(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            ViewableConnection.CREATOR.createFromParcel(parcel)
                    )
                }
            }
        }

        /**
         * Same constructor and parcel layout as the other collections.
         */
        data class SixteenNineCollection(
                @field:SerializedName("__typename")
                override val typeName: String,
                override var id: String,
                override var bradatraId: String,
                override var title: String? = null,
                override var description: String? = null,
                override var collectionUI: String? = null,
                override var image: String? = null,
                override var viewables: ViewableConnection
        ) : CollectionBlockInterface() {
            override fun describeContents(): Int = 0

            /**
             * Seven strings, then the connection.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(typeName)
                out.writeString(id)
                out.writeString(bradatraId)
                out.writeString(title)
                out.writeString(description)
                out.writeString(collectionUI)
                out.writeString(image)
                viewables.writeToParcel(out, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SixteenNineCollection> = Creator()
            }

            class Creator : Parcelable.Creator<SixteenNineCollection> {
                override fun newArray(size: Int): Array<SixteenNineCollection?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): SixteenNineCollection {
                    return SixteenNineCollection(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            ViewableConnection.CREATOR.createFromParcel(parcel)
                    )
                }
            }
        }

        /**
         * Same constructor and parcel layout as the other collections.
         */
        data class PosterCollection(
                @field:SerializedName("__typename")
                override val typeName: String,
                override var id: String,
                override var bradatraId: String,
                override var title: String? = null,
                override var description: String? = null,
                override var collectionUI: String? = null,
                override var image: String? = null,
                override var viewables: ViewableConnection
        ) : CollectionBlockInterface() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(typeName)
                out.writeString(id)
                out.writeString(bradatraId)
                out.writeString(title)
                out.writeString(description)
                out.writeString(collectionUI)
                out.writeString(image)
                viewables.writeToParcel(out, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PosterCollection> = Creator()
            }

            class Creator : Parcelable.Creator<PosterCollection> {
                override fun newArray(size: Int): Array<PosterCollection?> {
                    return arrayOfNulls(size)
                }

                /**
                 * Reads back in the order writeToParcel wrote, ending with the connection.
                 */
                override fun createFromParcel(parcel: Parcel): PosterCollection {
                    return PosterCollection(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            ViewableConnection.CREATOR.createFromParcel(parcel)
                    )
                }
            }
        }
    }

    /**
     * A direct subclass of BlockInterface, not of CollectionBlockInterface, so it has no
     * hasNextPage, size or featuredItemUIConfig. Its title, description, collectionUI and image
     * are its own properties rather than overrides. Its parcel layout matches the collections,
     * with a LinkConnection in place of the ViewableConnection.
     */
    data class LinkCollection(
            @field:SerializedName("__typename")
            override val typeName: String,
            override var id: String,
            override var bradatraId: String,
            var title: String? = null,
            var description: String? = null,
            var collectionUI: String? = null,
            var image: String? = null,
            var links: LinkConnection
    ) : BlockInterface() {
        override fun describeContents(): Int = 0

        /**
         * Four nullable texts follow the three identifying strings, and the link connection comes
         * last.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(typeName)
            out.writeString(id)
            out.writeString(bradatraId)
            out.writeString(title)
            out.writeString(description)
            out.writeString(collectionUI)
            out.writeString(image)
            // Written inline, so the reader calls LinkConnection.CREATOR directly and expects it
            // at exactly this position.
            links.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LinkCollection> = Creator()
        }

        class Creator : Parcelable.Creator<LinkCollection> {
            override fun newArray(size: Int): Array<LinkCollection?> {
                return arrayOfNulls(size)
            }

            /**
             * Reads in write order. The link connection must be read last so that the seven
             * strings before it are consumed first.
             */
            override fun createFromParcel(parcel: Parcel): LinkCollection {
                return LinkCollection(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        LinkConnection.CREATOR.createFromParcel(parcel)
                )
            }
        }
    }

    /**
     * A block with no nested connection. Everything it holds, including the raw blockUI JSON, is a
     * string, so its parcel is eleven strings and nothing else.
     */
    data class PromoBlock(
            @field:SerializedName("__typename")
            override val typeName: String,
            override var id: String,
            override var bradatraId: String,
            var title: String? = null,
            var description: String? = null,
            var blockUI: String? = null,
            var image: String? = null,
            var ctaValueType: String? = null,
            var ctaValue: String? = null,
            var ctaLabel: String? = null,
            var ctaTarget: String? = null
    ) : BlockInterface() {
        /**
         * A computed property with no backing field. It looks up ctaTarget again on every read, so
         * assigning ctaTarget changes the result at once, and the value is never written to a
         * parcel.
         */
        val ctaTargetEnum: PromoBlockCTATarget?
            get() = PromoBlockCTATarget.getPromoBlockCTATargetByName(ctaTarget)

        /**
         * Like ctaTargetEnum, it is derived from ctaValueType on every read and never stored or
         * parcelled.
         */
        val ctaValueTypeEnum: PromoBlockCTAType?
            get() = PromoBlockCTAType.getPromoBlockCTATypeByName(ctaValueType)

        // Parses the JSON in blockUI; null when it is absent or malformed
        val designedBlockUI: BlockUI?
            get() {
                // Each read builds a new Gson instance and parses the text again, so every read
                // returns a fresh BlockUI. Changes made to a returned object are lost on the next
                // read, so callers that use the result more than once should keep their own
                // reference.
                return try {
                    // A missing blockUI returns null without invoking Gson at all.
                    if (blockUI == null) null
                    else Gson().fromJson(blockUI, BlockUI::class.java)
                } catch (e: Exception) {
                    // Any exception from parsing is swallowed here, so a caller cannot tell a
                    // malformed blockUI from an absent one.
                    null
                }
            }

        /**
         * Returning 0 reports no special contents such as file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * blockUI is written as its raw JSON text, never as the parsed BlockUI, so the parse
         * happens again after unparceling.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(typeName)
            out.writeString(id)
            out.writeString(bradatraId)
            out.writeString(title)
            out.writeString(description)
            out.writeString(blockUI)
            out.writeString(image)
            out.writeString(ctaValueType)
            out.writeString(ctaValue)
            out.writeString(ctaLabel)
            out.writeString(ctaTarget)
        }

        /**
         * The static CREATOR field that Android looks up to rebuild a PromoBlock.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PromoBlock> = Creator()
        }

        /**
         * Same Creator pattern as the other blocks.
         */
        class Creator : Parcelable.Creator<PromoBlock> {
            override fun newArray(size: Int): Array<PromoBlock?> {
                return arrayOfNulls(size)
            }

            /**
             * Reads eleven strings in the order writeToParcel wrote them. Only typeName, id and
             * bradatraId are asserted non-null, and ctaTarget is read last.
             */
            override fun createFromParcel(parcel: Parcel): PromoBlock {
                return PromoBlock(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }
        }
    }
}
