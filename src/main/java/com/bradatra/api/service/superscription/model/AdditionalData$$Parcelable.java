/*
 * Parceler-style wrapper that moves an AdditionalData through an Android Parcel. write and read
 * share one wire layout: an identity key, then cancelBeforePurchase as an int, then color, then
 * hierarchy, in that order. An IdentityCollection maps keys to instances, so an object met again
 * within one pass is written and read as its bare key. writeToParcel and CREATOR each start a
 * fresh collection, so such sharing only spans a single pass.
 */
package com.bradatra.api.service.superscription.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AdditionalData$$Parcelable
        implements Parcelable, ParcelWrapper<com.bradatra.api.service.superscription.model.AdditionalData>
{

    private com.bradatra.api.service.superscription.model.AdditionalData additionalData$$3;

    public AdditionalData$$Parcelable(com.bradatra.api.service.superscription.model.AdditionalData additionalData$$2)
    {
        additionalData$$3 = additionalData$$2;
    }

    public static com.bradatra.api.service.superscription.model.AdditionalData read(Parcel parcel, IdentityCollection identitymap)
    {
        // Key written by write; a key already in the map is a back reference to an instance read
        // earlier in this pass.
        int i = parcel.readInt();
        if(identitymap.containsKey(i))
        {
            // A key that is known but still reserved marks an instance loop, so reading stops with
            // an exception.
            if(identitymap.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (com.bradatra.api.service.superscription.model.AdditionalData)identitymap.get(i);
            }
        }
        // The instance is registered before its fields are read, and under key i once they are, so
        // later references to i resolve to it.
        int j = identitymap.reserve();
        com.bradatra.api.service.superscription.model.AdditionalData additionaldata = new com.bradatra.api.service.superscription.model.AdditionalData();
        identitymap.put(j, additionaldata);
        boolean flag;
        // Any value other than 1 reads as false, mirroring write, which stores 1 or 0.
        if(parcel.readInt() == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        additionaldata.cancelBeforePurchase = flag;
        additionaldata.color = parcel.readString();
        additionaldata.hierarchy = parcel.readInt();
        identitymap.put(i, additionaldata);
        return additionaldata;
    }

    public static void write(com.bradatra.api.service.superscription.model.AdditionalData additionaldata, Parcel parcel, int i, IdentityCollection identitymap)
    {
        // getKey yields -1 for an object not yet written in this pass; otherwise only its key is
        // written, e.g. a second write of the same instance emits one int.
        int j = identitymap.getKey(additionaldata);
        if(j != -1)
        {
            parcel.writeInt(j);
            return;
        } else
        {
            parcel.writeInt(identitymap.put(additionaldata));
            int k;
            if(additionaldata.cancelBeforePurchase)
            {
                k = 1;
            } else
            {
                k = 0;
            }
            // Field order here must match read exactly; reordering either side shifts every later
            // value.
            parcel.writeInt(k);
            parcel.writeString(additionaldata.color);
            parcel.writeInt(additionaldata.hierarchy);
            return;
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public com.bradatra.api.service.superscription.model.AdditionalData getParcel()
    {
        return additionalData$$3;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(additionalData$$3, parcel, i, new IdentityCollection());
    }

    public static final Parcelable.Creator<com.bradatra.api.service.superscription.model.AdditionalData$$Parcelable> CREATOR = new Parcelable.Creator<com.bradatra.api.service.superscription.model.AdditionalData$$Parcelable>()
    {

        public com.bradatra.api.service.superscription.model.AdditionalData$$Parcelable createFromParcel(Parcel parcel)
        {
            return new com.bradatra.api.service.superscription.model.AdditionalData$$Parcelable(com.bradatra.api.service.superscription.model.AdditionalData$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public com.bradatra.api.service.superscription.model.AdditionalData$$Parcelable[] newArray(int i)
        {
            return new com.bradatra.api.service.superscription.model.AdditionalData$$Parcelable[i];
        }

    };

}
