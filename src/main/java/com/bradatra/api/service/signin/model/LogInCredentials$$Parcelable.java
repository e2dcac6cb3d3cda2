/*
 * Converts a LogInCredentials to and from an Android Parcel. writeToParcel and CREATOR each open a
 * fresh IdentityCollection and pass it to the static write and read, where the collection lets an
 * instance seen again be written as its int id alone. The first occurrence is written as a new id
 * followed by three strings, and read rebuilds it through the no-arg constructor, registering it
 * in the collection.
 */
package com.bradatra.api.service.signin.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LogInCredentials$$Parcelable implements Parcelable, ParcelWrapper<LogInCredentials> {
    private LogInCredentials logInCredentials$$0;

    public static final Parcelable.Creator<LogInCredentials$$Parcelable> CREATOR = new Parcelable.Creator<LogInCredentials$$Parcelable>() {
        @Override
        public LogInCredentials$$Parcelable createFromParcel(Parcel parcel$$1) {
            // Repeated identities resolve only within this one payload, since the collection is
            // new for each read.
            return new LogInCredentials$$Parcelable(LogInCredentials$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public LogInCredentials$$Parcelable[] newArray(int size) {
            return new LogInCredentials$$Parcelable[size];
        }
    };

    public LogInCredentials$$Parcelable(LogInCredentials logInCredentials$$2) {
        logInCredentials$$0 = logInCredentials$$2;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new collection per call, so nothing is shared with earlier writes.
        write(logInCredentials$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(LogInCredentials logInCredentials$$1, Parcel parcel$$2, int flags, IdentityCollection seen$$0) {
        // -1 means the instance is new to this collection.
        int identity$$0 = seen$$0.getKey(logInCredentials$$1);
        if (identity$$0 != -1) {
            // Seen before: the id alone stands for it, and read returns the object already built
            // under that id.
            parcel$$2.writeInt(identity$$0);
        } else {
            parcel$$2.writeInt(seen$$0.put(logInCredentials$$1));
            // Order accessKey, identity, email must match read; SignUpCredentials$$Parcelable
            // writes these inherited fields in the same order at the end of its own list.
            parcel$$2.writeString(logInCredentials$$1.accessKey);
            parcel$$2.writeString(logInCredentials$$1.identity);
            parcel$$2.writeString(logInCredentials$$1.email);
        }
    }

    public static LogInCredentials read(Parcel parcel$$3, IdentityCollection seen$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (seen$$1.containsKey(identity$$1)) {
            if (seen$$1.isReserved(identity$$1)) {
                // An id still reserved names an instance whose construction has not finished, so
                // the reference cannot be returned.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LogInCredentials) seen$$1.get(identity$$1);
        }
        // Registered under a reserved id before its fields are filled.
        int identity$$2 = seen$$1.reserve();
        LogInCredentials logInCredentials$$3;
        logInCredentials$$3 = new LogInCredentials();
        seen$$1.put(identity$$2, logInCredentials$$3);
        logInCredentials$$3.accessKey = parcel$$3.readString();
        logInCredentials$$3.identity = parcel$$3.readString();
        logInCredentials$$3.email = parcel$$3.readString();
        // Also stored under the id read from the parcel, so a later repeat of that id returns this
        // same object.
        seen$$1.put(identity$$1, logInCredentials$$3);
        return logInCredentials$$3;
    }

    @Override
    public LogInCredentials getParcel() {
        // Returns the wrapped instance itself.
        return logInCredentials$$0;
    }
}
