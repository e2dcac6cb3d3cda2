/*
 * Wraps an AdditionalSignUpData so it can travel in a Parcel. The data has no fields, so writing
 * puts only an identity number into the parcel, and reading builds a fresh instance. An
 * IdentityCollection, one per write or read pass, maps each instance to its number, so an instance
 * met twice in one pass is written and restored as the same object.
 */
package com.bradatra.api.service.signin.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AdditionalSignUpData$$Parcelable implements Parcelable, ParcelWrapper<AdditionalSignUpData> {
    /**
     * The wrapped instance that getParcel hands back after createFromParcel.
     */
    private AdditionalSignUpData additionalSignUpData$$0;

    public static final Parcelable.Creator<AdditionalSignUpData$$Parcelable> CREATOR = new Parcelable.Creator<AdditionalSignUpData$$Parcelable>() {
        @Override
        public AdditionalSignUpData$$Parcelable createFromParcel(Parcel parcel$$1) {
            // Each parcel read starts a fresh IdentityCollection, so identities are matched only
            // within this parcel.
            return new AdditionalSignUpData$$Parcelable(AdditionalSignUpData$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public AdditionalSignUpData$$Parcelable[] newArray(int size) {
            return new AdditionalSignUpData$$Parcelable[size];
        }
    };

    public AdditionalSignUpData$$Parcelable(AdditionalSignUpData additionalSignUpData$$2) {
        additionalSignUpData$$0 = additionalSignUpData$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(additionalSignUpData$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(AdditionalSignUpData additionalSignUpData$$1, Parcel parcel$$2, int flags, IdentityCollection seen$$0) {
        // getKey gives -1 for an instance not yet written in this pass; a known instance is
        // written as its number alone.
        int identity$$0 = seen$$0.getKey(additionalSignUpData$$1);
        if (identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
        } else {
            parcel$$2.writeInt(seen$$0.put(additionalSignUpData$$1));
        }
    }

    public static AdditionalSignUpData read(Parcel parcel$$3, IdentityCollection seen$$1) {
        int identity$$1 = parcel$$3.readInt();
        // A number already seen returns the instance built for it. A reserved number belongs to an
        // instance still being built, so meeting it again means a loop, and reading stops.
        if (seen$$1.containsKey(identity$$1)) {
            if (seen$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AdditionalSignUpData) seen$$1.get(identity$$1);
        }
        // The reserved slot and the number read from the parcel both point at the new instance, so
        // later references to either resolve to it.
        int identity$$2 = seen$$1.reserve();
        AdditionalSignUpData additionalSignUpData$$3;
        additionalSignUpData$$3 = new AdditionalSignUpData();
        seen$$1.put(identity$$2, additionalSignUpData$$3);
        seen$$1.put(identity$$1, additionalSignUpData$$3);
        return additionalSignUpData$$3;
    }

    @Override
    public AdditionalSignUpData getParcel() {
        return additionalSignUpData$$0;
    }
}
