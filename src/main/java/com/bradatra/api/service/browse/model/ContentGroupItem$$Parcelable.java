/*
 * Writes a ContentGroupItem, including its inherited CategoryItem fields and its list of content
 * items, into an Android Parcel and reads it back. Each item goes to ContentItem$$Parcelable and
 * the images to Images$$Parcelable with the same IdentityCollection, so an object shared anywhere
 * in the tree is written once and comes back as one instance. The field order in write (next,
 * items, images, kind, description, theme, id, title, url) is the order read expects, and changing
 * one without the other misreads every later field.
 */
package com.bradatra.api.service.browse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradatra.api.service.browse.model.content_items.ContentItem;
import com.bradatra.api.service.browse.model.content_items.ContentItem$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.List;

public class ContentGroupItem$$Parcelable
        implements Parcelable, ParcelWrapper {

    private com.bradatra.api.service.browse.model.ContentGroupItem contentGroupItem$$2;

    public ContentGroupItem$$Parcelable(
            com.bradatra.api.service.browse.model.ContentGroupItem contentGroupItem$$4) {
        contentGroupItem$$2 = contentGroupItem$$4;
    }

    @Override
    public com.bradatra.api.service.browse.model.ContentGroupItem getParcel() {
        return contentGroupItem$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(contentGroupItem$$2, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(
            com.bradatra.api.service.browse.model.ContentGroupItem contentGroupItem$$3,
            android.os.Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
        // -1 means this object has not been written in this pass; any other key is written alone
        // as a back-reference and its fields are skipped.
        int identity$$1 = identityMap$$0.getKey(contentGroupItem$$3);
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
        } else {
            parcel$$3.writeInt(identityMap$$0.put(contentGroupItem$$3));
            parcel$$3.writeString(contentGroupItem$$3.next);
            // A null list is marked with a count of -1 so read can restore null rather than an
            // empty list; a list of three items writes 3 and then three item records.
            if (contentGroupItem$$3.items == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(contentGroupItem$$3.items.size());
                for (com.bradatra.api.service.browse.model.content_items.ContentItem contentItem$$0
                        : contentGroupItem$$3.items) {
                    ContentItem$$Parcelable
                            .write(contentItem$$0, parcel$$3, flags, identityMap$$0);
                }
            }
            Images$$Parcelable.write(contentGroupItem$$3.images, parcel$$3, flags, identityMap$$0);
            parcel$$3.writeString(contentGroupItem$$3.kind);
            parcel$$3.writeString(contentGroupItem$$3.description);
            parcel$$3.writeString(contentGroupItem$$3.theme);
            parcel$$3.writeString(contentGroupItem$$3.id);
            parcel$$3.writeString(contentGroupItem$$3.title);
            parcel$$3.writeString(contentGroupItem$$3.url);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public static com.bradatra.api.service.browse.model.ContentGroupItem read(
            android.os.Parcel parcel$$0, IdentityCollection identityMap$$1) {
        List<ContentItem> list$$1;
        com.bradatra.api.service.browse.model.ContentGroupItem contentGroupItem$$0;
        int identity$$2 = parcel$$0.readInt();
        // A known identity returns the instance built earlier, unless that entry is still
        // reserved, in which case reading cannot go on and it throws.
        if (identityMap$$1.containsKey(identity$$2)) {
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.bradatra.api.service.browse.model.ContentGroupItem)
                    identityMap$$1.get(identity$$2);
        }
        contentGroupItem$$0 = new com.bradatra.api.service.browse.model.ContentGroupItem();
        // The object is put in the map under a reserved key before any nested reads, so the items
        // and images read below use a map that already holds it.
        int key$$0 = identityMap$$1.reserve();
        identityMap$$1.put(key$$0, contentGroupItem$$0);
        contentGroupItem$$0.next = parcel$$0.readString();
        {
            int size$$0$$0 = parcel$$0.readInt();
            // Any negative count, as written for a null list, yields a null items field; a count
            // of 0 yields an empty ArrayList.
            if (size$$0$$0 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new ArrayList<ContentItem>(size$$0$$0);
                for (int i$$0$$0 = 0; i$$0$$0 < size$$0$$0; i$$0$$0++) {
                    ContentItem contentItem$$1 = ContentItem$$Parcelable.read(parcel$$0, identityMap$$1);
                    list$$1.add(contentItem$$1);
                }
            }
        }
        contentGroupItem$$0.items = list$$1;
        contentGroupItem$$0.images = Images$$Parcelable.read(parcel$$0, identityMap$$1);
        contentGroupItem$$0.kind = parcel$$0.readString();
        contentGroupItem$$0.description = parcel$$0.readString();
        contentGroupItem$$0.theme = parcel$$0.readString();
        contentGroupItem$$0.id = parcel$$0.readString();
        contentGroupItem$$0.title = parcel$$0.readString();
        contentGroupItem$$0.url = parcel$$0.readString();
        // Registers the finished object under its parcel identity so later back-references resolve
        // to it.
        identityMap$$1.put(identity$$2, contentGroupItem$$0);
        return contentGroupItem$$0;
    }

    public static final Creator<com.bradatra.api.service.browse.model.ContentGroupItem$$Parcelable> CREATOR = new Creator<com.bradatra.api.service.browse.model.ContentGroupItem$$Parcelable>() {
        public com.bradatra.api.service.browse.model.ContentGroupItem$$Parcelable createFromParcel(
                android.os.Parcel parcel$$1) {
            return new com.bradatra.api.service.browse.model.ContentGroupItem$$Parcelable(read(
                    parcel$$1, new IdentityCollection()));
        }

        public com.bradatra.api.service.browse.model.ContentGroupItem$$Parcelable[] newArray(int size) {
            return new com.bradatra.api.service.browse.model.ContentGroupItem$$Parcelable[size];
        }
    };
}
