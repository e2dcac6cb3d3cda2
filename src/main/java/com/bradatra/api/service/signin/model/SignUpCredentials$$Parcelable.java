/*
 * Converts a SignUpCredentials, including the fields it inherits from LogInCredentials, to and
 * from an Android Parcel. writeToParcel and CREATOR each open a fresh IdentityCollection, and the
 * static write and read pass it down to AdditionalSignUpData$$Parcelable so one collection covers
 * the nested object too. The field sequence is fixed: welcome flag, name, opt-in flag, nested
 * data, locale, tags, then accessKey, identity, email.
 */
package com.bradatra.api.service.signin.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SignUpCredentials$$Parcelable implements Parcelable, ParcelWrapper<SignUpCredentials> {
    private SignUpCredentials signUpCredentials$$0;

    public static final Parcelable.Creator<SignUpCredentials$$Parcelable> CREATOR = new Parcelable.Creator<SignUpCredentials$$Parcelable>() {
        @Override
        public SignUpCredentials$$Parcelable createFromParcel(Parcel parcel$$1) {
            // Repeated identities resolve only within this one payload.
            return new SignUpCredentials$$Parcelable(SignUpCredentials$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public SignUpCredentials$$Parcelable[] newArray(int size) {
            return new SignUpCredentials$$Parcelable[size];
        }
    };

    public SignUpCredentials$$Parcelable(SignUpCredentials signUpCredentials$$2) {
        signUpCredentials$$0 = signUpCredentials$$2;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(signUpCredentials$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(SignUpCredentials signUpCredentials$$1, Parcel parcel$$2, int flags, IdentityCollection seen$$0) {
        int identity$$0 = seen$$0.getKey(signUpCredentials$$1);
        if (identity$$0 != -1) {
            // Already written with this collection: only the id goes out.
            parcel$$2.writeInt(identity$$0);
        } else {
            parcel$$2.writeInt(seen$$0.put(signUpCredentials$$1));
            // Booleans go out as 1 or 0, and read treats only 1 as true.
            parcel$$2.writeInt(signUpCredentials$$1.sendWelcomeEmail ? 1 : 0);
            parcel$$2.writeString(signUpCredentials$$1.name);
            parcel$$2.writeInt(signUpCredentials$$1.emailOptIn ? 1 : 0);
            // Passes seen$$0 and flags through, so the nested object is tracked in the same
            // collection as this one.
            AdditionalSignUpData$$Parcelable.write(signUpCredentials$$1.dynamic, parcel$$2, flags, seen$$0);
            parcel$$2.writeString(signUpCredentials$$1.locale);
            // -1 marks a null array so read can tell it from an empty one, which writes 0 and no
            // strings; e.g. {"a","b"} writes 2, "a", "b".
            if (signUpCredentials$$1.tags == null) {
                parcel$$2.writeInt(-1);
            } else {
                parcel$$2.writeInt(signUpCredentials$$1.tags.length);
                for (String item$$0 : signUpCredentials$$1.tags) {
                    parcel$$2.writeString(item$$0);
                }
            }
            // Inherited LogInCredentials fields come last, in the order
            // LogInCredentials$$Parcelable uses.
            parcel$$2.writeString(signUpCredentials$$1.accessKey);
            parcel$$2.writeString(signUpCredentials$$1.identity);
            parcel$$2.writeString(signUpCredentials$$1.email);
        }
    }

    public static SignUpCredentials read(Parcel parcel$$3, IdentityCollection seen$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (seen$$1.containsKey(identity$$1)) {
            if (seen$$1.isReserved(identity$$1)) {
                // A reserved id names an instance still being built, so the loop is reported
                // instead of returning it.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SignUpCredentials) seen$$1.get(identity$$1);
        }
        // Registered under a reserved id before any field, including the nested data, is read.
        int identity$$2 = seen$$1.reserve();
        SignUpCredentials signUpCredentials$$3;
        signUpCredentials$$3 = new SignUpCredentials();
        seen$$1.put(identity$$2, signUpCredentials$$3);
        // Any value other than 1 reads as false, overriding the field's default of true.
        signUpCredentials$$3.sendWelcomeEmail = parcel$$3.readInt() == 1;
        signUpCredentials$$3.name = parcel$$3.readString();
        signUpCredentials$$3.emailOptIn = parcel$$3.readInt() == 1;
        // Must sit between the opt-in flag and locale, where write put the nested data.
        signUpCredentials$$3.dynamic = AdditionalSignUpData$$Parcelable.read(parcel$$3, seen$$1);
        signUpCredentials$$3.locale = parcel$$3.readString();
        int size$$0 = parcel$$3.readInt();
        // A negative size restores null; zero gives an empty array and the loop does not run.
        String[] array$$0 = size$$0 < 0 ? null : new String[size$$0];
        for (int index$$3 = 0; index$$3 < size$$0; index$$3++) {
            array$$0[index$$3] = parcel$$3.readString();
        }
        signUpCredentials$$3.tags = array$$0;
        signUpCredentials$$3.accessKey = parcel$$3.readString();
        signUpCredentials$$3.identity = parcel$$3.readString();
        signUpCredentials$$3.email = parcel$$3.readString();
        // Also stored under the identity read from the parcel, the id any back-reference in the
        // same payload carries.
        seen$$1.put(identity$$1, signUpCredentials$$3);
        return signUpCredentials$$3;
    }

    @Override
    public SignUpCredentials getParcel() {
        return signUpCredentials$$0;
    }
}
