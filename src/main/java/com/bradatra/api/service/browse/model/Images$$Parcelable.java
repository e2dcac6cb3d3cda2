/*
 * Writes an Images object, three URL strings, into an Android Parcel and reads it back, tracking
 * instances in an IdentityCollection so one Images object shared by several items in the same
 * parcel is written once. write stores sixteenNine, threeFour and defaultUrl in that order, and
 * read takes them back in the same order.
 */
package com.bradatra.api.service.browse.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Images$$Parcelable
        implements Parcelable, ParcelWrapper {

    private com.bradatra.api.service.browse.model.Images images$$2;

    public Images$$Parcelable(com.bradatra.api.service.browse.model.Images images$$4) {
        images$$2 = images$$4;
    }

    @Override
    public com.bradatra.api.service.browse.model.Images getParcel() {
        return images$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(images$$2, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(
            com.bradatra.api.service.browse.model.Images images$$3,
            android.os.Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
        // A key other than -1 means this object was already written in the current pass, so only
        // the key is stored.
        int identity$$1 = identityMap$$0.getKey(images$$3);
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
        } else {
            parcel$$3.writeInt(identityMap$$0.put(images$$3));
            parcel$$3.writeString(images$$3.sixteenNine);
            parcel$$3.writeString(images$$3.threeFour);
            parcel$$3.writeString(images$$3.defaultUrl);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public static com.bradatra.api.service.browse.model.Images read(
            android.os.Parcel parcel$$0, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$0.readInt();
        if (identityMap$$1.containsKey(identity$$2)) {
            // Throws when the identity exists but is still reserved, rather than returning that
            // entry.
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.bradatra.api.service.browse.model.Images) identityMap$$1.get(identity$$2);
        }
        com.bradatra.api.service.browse.model.Images images$$0 = new com.bradatra.api.service.browse.model.Images();
        // The empty object is put in the map under a reserved key before its strings are read; it
        // is then stored under the parcel identity so repeated references resolve to this
        // instance.
        int key$$0 = identityMap$$1.reserve();
        identityMap$$1.put(key$$0, images$$0);
        images$$0.sixteenNine = parcel$$0.readString();
        images$$0.threeFour = parcel$$0.readString();
        images$$0.defaultUrl = parcel$$0.readString();
        identityMap$$1.put(identity$$2, images$$0);
        return images$$0;
    }

    public static final Creator<com.bradatra.api.service.browse.model.Images$$Parcelable> CREATOR = new Creator<com.bradatra.api.service.browse.model.Images$$Parcelable>() {
        public com.bradatra.api.service.browse.model.Images$$Parcelable createFromParcel(
                android.os.Parcel parcel$$1) {
            // Each call starts a fresh identity map, so sharing is kept only within the one parcel
            // being read.
            return new com.bradatra.api.service.browse.model.Images$$Parcelable(read(parcel$$1,
                    new IdentityCollection()));
        }

        public com.bradatra.api.service.browse.model.Images$$Parcelable[] newArray(int size) {
            return new com.bradatra.api.service.browse.model.Images$$Parcelable[size];
        }
    };
}
