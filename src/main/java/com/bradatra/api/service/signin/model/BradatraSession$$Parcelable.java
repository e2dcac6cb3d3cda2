/*
 * Converts a BradatraSession to and from an Android Parcel. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and hand off to the static write and read, which take the collection as
 * a parameter so one collection can track instances across a larger object graph. write emits an
 * int identity and, only the first time an instance is seen, its six strings; read mirrors that
 * and returns the already-built instance when an identity repeats.
 */
package com.bradatra.api.service.signin.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps BradatraSession for the Android Parcel; the field order is fixed and shared by write() and
 * read().
 */
public class BradatraSession$$Parcelable implements Parcelable, ParcelWrapper<BradatraSession> {
    /**
     * The wrapped session, set by the constructor and read by writeToParcel and getParcel.
     */
    private BradatraSession bradatraSession$$0;

    public static final Parcelable.Creator<BradatraSession$$Parcelable> CREATOR = new Parcelable.Creator<BradatraSession$$Parcelable>() {
        @Override
        public BradatraSession$$Parcelable createFromParcel(Parcel parcel$$1) {
            // Each parcel read gets its own IdentityCollection, so repeated identities resolve
            // only within this one payload.
            return new BradatraSession$$Parcelable(BradatraSession$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public BradatraSession$$Parcelable[] newArray(int size) {
            return new BradatraSession$$Parcelable[size];
        }
    };

    public BradatraSession$$Parcelable(BradatraSession bradatraSession$$2) {
        bradatraSession$$0 = bradatraSession$$2;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh collection per call means a session written in an earlier call is written in
        // full again.
        write(bradatraSession$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(BradatraSession bradatraSession$$1, Parcel parcel$$2, int flags, IdentityCollection seen$$0) {
        // -1 means this collection has not yet seen this instance.
        int identity$$0 = seen$$0.getKey(bradatraSession$$1);
        if (identity$$0 != -1) {
            // Repeat instance: only its id is written. E.g. writing one session twice with one
            // collection writes id plus six strings, then just the id, and read returns the same
            // object both times.
            parcel$$2.writeInt(identity$$0);
        } else {
            parcel$$2.writeInt(seen$$0.put(bradatraSession$$1));
            // Order openId, name, sessionId, userId, email, token must match read exactly, since
            // Parcel strings carry no names.
            parcel$$2.writeString(bradatraSession$$1.openId);
            parcel$$2.writeString(bradatraSession$$1.name);
            parcel$$2.writeString(bradatraSession$$1.sessionId);
            parcel$$2.writeString(bradatraSession$$1.userId);
            parcel$$2.writeString(bradatraSession$$1.email);
            parcel$$2.writeString(bradatraSession$$1.token);
        }
    }

    public static BradatraSession read(Parcel parcel$$3, IdentityCollection seen$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (seen$$1.containsKey(identity$$1)) {
            // A reserved id means that instance is still being built, so read stops with the
            // exception rather than return it.
            if (seen$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BradatraSession) seen$$1.get(identity$$1);
        }
        // The new instance is registered under a freshly reserved id before its fields are filled.
        int identity$$2 = seen$$1.reserve();
        BradatraSession bradatraSession$$3;
        bradatraSession$$3 = new BradatraSession();
        seen$$1.put(identity$$2, bradatraSession$$3);
        bradatraSession$$3.openId = parcel$$3.readString();
        bradatraSession$$3.name = parcel$$3.readString();
        bradatraSession$$3.sessionId = parcel$$3.readString();
        bradatraSession$$3.userId = parcel$$3.readString();
        bradatraSession$$3.email = parcel$$3.readString();
        bradatraSession$$3.token = parcel$$3.readString();
        // Also stored under the id read from the parcel, the id that later back-references in the
        // same payload carry.
        seen$$1.put(identity$$1, bradatraSession$$3);
        return bradatraSession$$3;
    }

    @Override
    public BradatraSession getParcel() {
        return bradatraSession$$0;
    }
}
