package com.bradatra.api.service.browse.model;

import android.os.Parcel;
import android.os.Parcelable;

import dp.a_2;
import dp.f_2;
import dp.g_2;

/**
 * The field order in write must match read exactly; adding or reordering a field in one without
 * the other corrupts every later value.
 */
public class CategoryItem$$Parcelable
        implements Parcelable, f_2 {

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
        write(categoryItem$$0, parcel$$0, flags, new a_2());
    }

    public static void write(
            com.bradatra.api.service.browse.model.CategoryItem categoryItem$$1,
            android.os.Parcel parcel$$1, int flags, a_2 identityMap$$0) {
        // An object already written in this pass is written only as its identity number, so shared
        // references stay shared after reading.
        int identity$$1 = identityMap$$0.c(categoryItem$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            // The first time, a new identity is registered and written before the fields, so read
            // can register the object before it reads nested objects.
            parcel$$1.writeInt(identityMap$$0.e(categoryItem$$1));
            // images comes first, ahead of the strings, and read must follow this order.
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
            android.os.Parcel parcel$$2, a_2 identityMap$$1) {
        // The leading int is either a known identity (a repeat) or a new one whose fields follow.
        int identity$$2 = parcel$$2.readInt();
        if (identityMap$$1.a(identity$$2)) {
            // An identity that is known but has no built object yet means the object refers back
            // to itself during construction, which cannot be resolved.
            if (identityMap$$1.d(identity$$2)) {
                throw new g_2(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.bradatra.api.service.browse.model.CategoryItem)
                    identityMap$$1.b(identity$$2);
        }
        // The empty constructor is used, so fields are filled only from the parcel and never
        // through the response-based constructor.
        com.bradatra.api.service.browse.model.CategoryItem categoryItem$$3 = new com.bradatra.api.service.browse.model.CategoryItem();
        int key$$0 = identityMap$$1.g();
        // The object is registered under a fresh key before its fields are read, so nested reads
        // that point back to it find it.
        identityMap$$1.f(key$$0, categoryItem$$3);
        categoryItem$$3.images = Images$$Parcelable.read(parcel$$2, identityMap$$1);
        categoryItem$$3.kind = parcel$$2.readString();
        categoryItem$$3.description = parcel$$2.readString();
        categoryItem$$3.theme = parcel$$2.readString();
        categoryItem$$3.id = parcel$$2.readString();
        categoryItem$$3.title = parcel$$2.readString();
        categoryItem$$3.url = parcel$$2.readString();
        // The object is then bound to the identity read from the parcel, so later back-references
        // to that number resolve to it.
        identityMap$$1.f(identity$$2, categoryItem$$3);
        return categoryItem$$3;
    }

    public static final Creator<com.bradatra.api.service.browse.model.CategoryItem$$Parcelable> CREATOR = new Creator<com.bradatra.api.service.browse.model.CategoryItem$$Parcelable>() {
        public com.bradatra.api.service.browse.model.CategoryItem$$Parcelable createFromParcel(
                android.os.Parcel parcel$$0) {
            // Each top-level parcel gets its own fresh identity map, so identities are not shared
            // across separate parcels.
            return new com.bradatra.api.service.browse.model.CategoryItem$$Parcelable(read(
                    parcel$$0, new a_2()));
        }

        public com.bradatra.api.service.browse.model.CategoryItem$$Parcelable[] newArray(int size$$1) {
            return new com.bradatra.api.service.browse.model.CategoryItem$$Parcelable[size$$1];
        }
    };
}
