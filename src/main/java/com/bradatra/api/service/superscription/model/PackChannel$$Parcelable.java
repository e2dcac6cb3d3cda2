/*
 * Moves a PackChannel through an Android Parcel in a keyed layout: an identity key, then
 * subscribed as an int, then logoDark, logoLight, name and id. write assigns keys through an
 * IdentityCollection, and read uses one to return an already-built instance when a key repeats.
 * Each writeToParcel call and each CREATOR.createFromParcel call begins with an empty collection.
 */
package com.bradatra.api.service.superscription.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PackChannel$$Parcelable
        implements Parcelable, ParcelWrapper<com.bradatra.api.service.superscription.model.PackChannel>
{

    private com.bradatra.api.service.superscription.model.PackChannel packChannel$$3;

    public PackChannel$$Parcelable(com.bradatra.api.service.superscription.model.PackChannel packChannel$$2)
    {
        packChannel$$3 = packChannel$$2;
    }

    public static com.bradatra.api.service.superscription.model.PackChannel read(Parcel parcel, IdentityCollection identitymap)
    {
        // Identity key from write; a key already present points to an instance rebuilt earlier in
        // this pass unless it is still reserved, which signals a loop and throws.
        int i = parcel.readInt();
        if(identitymap.containsKey(i))
        {
            if(identitymap.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (com.bradatra.api.service.superscription.model.PackChannel)identitymap.get(i);
            }
        }
        com.bradatra.api.service.superscription.model.PackChannel packchannel = new com.bradatra.api.service.superscription.model.PackChannel();
        // The new instance is stored under a freshly reserved key before any field is read, then
        // under key i after all five fields are set.
        identitymap.put(identitymap.reserve(), packchannel);
        boolean flag;
        // Only 1 decodes to true; write emits 1 or 0.
        if(parcel.readInt() == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        packchannel.subscribed = flag;
        packchannel.logoDark = parcel.readString();
        packchannel.logoLight = parcel.readString();
        packchannel.name = parcel.readString();
        packchannel.id = parcel.readString();
        identitymap.put(i, packchannel);
        return packchannel;
    }

    public static void write(com.bradatra.api.service.superscription.model.PackChannel packchannel, Parcel parcel, int i, IdentityCollection identitymap)
    {
        // -1 means not yet written in this pass; a channel already written costs one int, so a
        // channel repeated within a pass is emitted in full once and as its key after that.
        int j = identitymap.getKey(packchannel);
        if(j != -1)
        {
            parcel.writeInt(j);
            return;
        } else
        {
            parcel.writeInt(identitymap.put(packchannel));
            int k;
            if(packchannel.subscribed)
            {
                k = 1;
            } else
            {
                k = 0;
            }
            parcel.writeInt(k);
            // Strings are written in the order read expects; adding a field to PackChannel needs
            // matching lines in both methods.
            parcel.writeString(packchannel.logoDark);
            parcel.writeString(packchannel.logoLight);
            parcel.writeString(packchannel.name);
            parcel.writeString(packchannel.id);
            return;
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public com.bradatra.api.service.superscription.model.PackChannel getParcel()
    {
        return packChannel$$3;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(packChannel$$3, parcel, i, new IdentityCollection());
    }

    /**
     * Android reads this static CREATOR field to rebuild the wrapper; newArray only sizes an array
     * of wrappers.
     */
    public static final Parcelable.Creator<com.bradatra.api.service.superscription.model.PackChannel$$Parcelable> CREATOR = new Parcelable.Creator<com.bradatra.api.service.superscription.model.PackChannel$$Parcelable>()
    {

        public com.bradatra.api.service.superscription.model.PackChannel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new com.bradatra.api.service.superscription.model.PackChannel$$Parcelable(com.bradatra.api.service.superscription.model.PackChannel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public com.bradatra.api.service.superscription.model.PackChannel$$Parcelable[] newArray(int i)
        {
            return new com.bradatra.api.service.superscription.model.PackChannel$$Parcelable[i];
        }

    };

}
