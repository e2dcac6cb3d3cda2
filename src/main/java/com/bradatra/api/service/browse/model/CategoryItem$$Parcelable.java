/*
 * Writes a CategoryItem into an Android Parcel and reads it back, using Parceler's
 * IdentityCollection so an instance reached twice in one write is stored once and restored as one
 * shared object. write and read handle the fields in exactly the same order: images, kind,
 * description, theme, id, title, url. CREATOR builds the wrapper from a parcel by calling read
 * with a fresh identity map.
 */
package com.bradatra.api.service.browse.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CategoryItem$$Parcelable
        implements Parcelable, ParcelWrapper {

    private com.bradatra.api.service.browse.model.CategoryItem categoryItem$$0;

    public CategoryItem$$Parcelable(com.bradatra.api.service.browse.model.CategoryItem categoryItem$$2) {
        categoryItem$$0 = categoryItem$$2;
    }

    @Override
    public com.bradatra.api.service.browse.model.CategoryItem getParcel() {
        return categoryItem$$0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(categoryItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(
            com.bradatra.api.service.browse.model.CategoryItem categoryItem$$1,
            android.os.Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an object not yet written; any other value means it was written
        // earlier in this pass, so only its key goes out as a back-reference.
        int identity$$1 = identityMap$$0.getKey(categoryItem$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            // put assigns the next key, which is written first so read can register the object
            // under it before its fields follow.
            parcel$$1.writeInt(identityMap$$0.put(categoryItem$$1));
            Images$$Parcelable.write(categoryItem$$1.images, parcel$$1, flags, identityMap$$0);
            parcel$$1.writeString(categoryItem$$1.kind);
            parcel$$1.writeString(categoryItem$$1.description);
            parcel$$1.writeString(categoryItem$$1.theme);
            parcel$$1.writeString(categoryItem$$1.id);
            parcel$$1.writeString(categoryItem$$1.title);
            parcel$$1.writeString(categoryItem$$1.url);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public static com.bradatra.api.service.browse.model.CategoryItem read(
            android.os.Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$2.readInt();
        // A known identity is a back-reference to an instance read earlier; if that entry is still
        // marked reserved, the code throws instead of returning it.
        if (identityMap$$1.containsKey(identity$$2)) {
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.bradatra.api.service.browse.model.CategoryItem)
                    identityMap$$1.get(identity$$2);
        }
        com.bradatra.api.service.browse.model.CategoryItem categoryItem$$3 = new com.bradatra.api.service.browse.model.CategoryItem();
        // Registers the new object under a reserved key before reading its fields, so nested reads
        // that share the identity map find it already present.
        int key$$0 = identityMap$$1.reserve();
        identityMap$$1.put(key$$0, categoryItem$$3);
        categoryItem$$3.images = Images$$Parcelable.read(parcel$$2, identityMap$$1);
        categoryItem$$3.kind = parcel$$2.readString();
        categoryItem$$3.description = parcel$$2.readString();
        categoryItem$$3.theme = parcel$$2.readString();
        categoryItem$$3.id = parcel$$2.readString();
        categoryItem$$3.title = parcel$$2.readString();
        categoryItem$$3.url = parcel$$2.readString();
        // Stores the finished object under the identity read from the parcel, so later
        // back-references to that key return this same instance.
        identityMap$$1.put(identity$$2, categoryItem$$3);
        return categoryItem$$3;
    }

    public static final Creator<com.bradatra.api.service.browse.model.CategoryItem$$Parcelable> CREATOR = new Creator<com.bradatra.api.service.browse.model.CategoryItem$$Parcelable>() {
        public com.bradatra.api.service.browse.model.CategoryItem$$Parcelable createFromParcel(
                android.os.Parcel parcel$$0) {
            return new com.bradatra.api.service.browse.model.CategoryItem$$Parcelable(read(
                    parcel$$0, new IdentityCollection()));
        }

        public com.bradatra.api.service.browse.model.CategoryItem$$Parcelable[] newArray(int size$$1) {
            return new com.bradatra.api.service.browse.model.CategoryItem$$Parcelable[size$$1];
        }
    };
}
