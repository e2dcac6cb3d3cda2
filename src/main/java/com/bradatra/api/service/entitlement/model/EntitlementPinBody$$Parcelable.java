package com.bradatra.api.service.entitlement.model;

import android.os.Parcel;
import android.os.Parcelable;

import dp.a_2;
import dp.b_2;
import dp.f_2;
import dp.g_2;

/**
 * Generated wrapper that writes the PIN body to a Parcel, using identity ids so one instance is
 * written only once.
 */
public class EntitlementPinBody$$Parcelable implements Parcelable, f_2
{
    public static final Parcelable.Creator<EntitlementPinBody$$Parcelable> CREATOR;
    private EntitlementPinBody entitlementPinBody$$0;
    
    static {
        CREATOR = new Parcelable.Creator<EntitlementPinBody$$Parcelable>() {
            @Override
            public EntitlementPinBody$$Parcelable createFromParcel(final Parcel parcel) {
                return new EntitlementPinBody$$Parcelable(read(parcel, new a_2()));
            }
            
            @Override
            public EntitlementPinBody$$Parcelable[] newArray(final int size) {
                return new EntitlementPinBody$$Parcelable[size];
            }
        };
    }
    
    public EntitlementPinBody$$Parcelable(final EntitlementPinBody entitlementPinBody$$0) {
        this.entitlementPinBody$$0 = entitlementPinBody$$0;
    }
    
    /**
     * Reads the identity first; a known id returns the already-built instance instead of reading
     * fields again.
     */
    public static EntitlementPinBody read(final Parcel parcel, final a_2 identities) {
        final int identity = parcel.readInt();
        if (identities.a(identity)) {
            // An id that is registered but not yet complete means a reference cycle during
            // construction, so reading stops.
            if (identities.d(identity)) {
                throw new g_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else {
                return (EntitlementPinBody) identities.b(identity);
            }
        }
        else {
            // Reserve an identity first so nested references can resolve during construction
            final int reservedIdentity = identities.g();
            final EntitlementPinBody entitlementPinBody = new EntitlementPinBody();
            identities.f(reservedIdentity, entitlementPinBody);
            b_2.b(EntitlementPinBody.class, entitlementPinBody, "pinCode", parcel.readString());
            // Registering under the written id lets later references to the same id resolve to
            // this instance.
            identities.f(identity, entitlementPinBody);
            return entitlementPinBody;
        }
    }
    
    /**
     * An already-written instance is emitted as its id alone; otherwise a new id is followed by
     * the pinCode string.
     */
    public static void write(final EntitlementPinBody entitlementPinBody, final Parcel parcel, final int flags, final a_2 identities) {
        final int identity = identities.c(entitlementPinBody);
        if (identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            parcel.writeInt(identities.e(entitlementPinBody));
            parcel.writeString((String) b_2.a(String.class, EntitlementPinBody.class, entitlementPinBody, "pinCode"));
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public EntitlementPinBody getParcel() {
        return this.entitlementPinBody$$0;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // A fresh identity map per write, so ids only deduplicate within this one parcel.
        write(this.entitlementPinBody$$0, parcel, flags, new a_2());
    }
}
