/*
 * Android Parcelable wrapper that carries an EntitlementPinBody through a Parcel, writing and
 * reading its pinCode field by reflection through InjectionUtil. Both directions track objects in
 * an IdentityCollection: write emits an identity int and writes the field only the first time an
 * object is seen, and read mirrors this by returning the instance it already built when an
 * identity repeats. CREATOR and writeToParcel each start a fresh collection, so identities are
 * shared only within one parcel operation.
 */
package com.bradatra.api.service.entitlement.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EntitlementPinBody$$Parcelable implements Parcelable, ParcelWrapper
{
    public static final Parcelable.Creator<EntitlementPinBody$$Parcelable> CREATOR;
    private EntitlementPinBody entitlementPinBody$$0;
    
    static {
        CREATOR = new Parcelable.Creator<EntitlementPinBody$$Parcelable>() {
            @Override
            public EntitlementPinBody$$Parcelable createFromParcel(final Parcel parcel) {
                return new EntitlementPinBody$$Parcelable(read(parcel, new IdentityCollection()));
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
    
    public static EntitlementPinBody read(final Parcel parcel, final IdentityCollection identities) {
        final int identity = parcel.readInt();
        // A known identity was already met in this pass, and a reserved one is still under
        // construction, which means a reference loop.
        if (identities.containsKey(identity)) {
            if (identities.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else {
                return (EntitlementPinBody) identities.get(identity);
            }
        }
        else {
            // Reserve an identity first so nested references can resolve during construction
            final int reservedIdentity = identities.reserve();
            final EntitlementPinBody entitlementPinBody = new EntitlementPinBody();
            identities.put(reservedIdentity, entitlementPinBody);
            InjectionUtil.setField(EntitlementPinBody.class, entitlementPinBody, "pinCode", parcel.readString());
            // Registers under the parcel's identity so later references to it resolve to this same
            // instance.
            identities.put(identity, entitlementPinBody);
            return entitlementPinBody;
        }
    }
    
    public static void write(final EntitlementPinBody entitlementPinBody, final Parcel parcel, final int flags, final IdentityCollection identities) {
        final int identity = identities.getKey(entitlementPinBody);
        // -1 means this object has not been written yet; put assigns its id, and the field follows
        // in the order that read expects.
        if (identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            parcel.writeInt(identities.put(entitlementPinBody));
            parcel.writeString((String) InjectionUtil.getField(String.class, EntitlementPinBody.class, entitlementPinBody, "pinCode"));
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
        write(this.entitlementPinBody$$0, parcel, flags, new IdentityCollection());
    }
}
