/*
 * Turns a Product into an Android Parcel and back, and wraps one instance so it can be passed as a
 * Parcelable. write and read must handle the same fields in the same order, because the parcel
 * holds no field names. Nested PackChannel and AdditionalData values go through their own static
 * write and read, and they share the same IdentityCollection. Because of that, an object already
 * seen in one parcel is stored only as its integer key. On reading, a key that is reserved but not
 * yet filled means a loop that cannot be resolved.
 */
package com.bradatra.api.service.superscription.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;
import org.parceler.IdentityCollection;

import java.util.ArrayList;
import java.util.List;

public class Product$$Parcelable
        implements Parcelable, ParcelWrapper {
    /**
     * The wrapped instance, returned by getParcel and serialized by writeToParcel.
     */
    private Product product;
    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<Product$$Parcelable> CREATOR = new Creator<Product$$Parcelable>() {
        @Override
        public Product$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a new IdentityCollection, so keys only refer to objects
            // inside this one parcel.
            return new Product$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Product$$Parcelable[] newArray(int size) {
            return new Product$$Parcelable[size];
        }
    };

    public Product$$Parcelable(Product product) {
        this.product = product;
    }

    @Override
    public Product getParcel() {
        return product;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new identity map per top-level write matches the new map that CREATOR uses when
        // reading.
        write(product, parcel, flags, new IdentityCollection());
    }

    public static void write(Product product, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an unseen product. A product seen before, such as one reached again
        // through downgradeTarget, is written as its key alone instead of being written again.
        int identity = identityMap.getKey(product);
        if (identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            // The newly assigned key is written ahead of the fields, so read always finds an int
            // key first.
            parcel.writeInt(identityMap.put(product));
            parcel.writeString(product.image);
            parcel.writeString(product.productId);
            parcel.writeString(product.description);
            // A null list is written as -1, which keeps it apart from an empty list written as 0.
            if (product.topChannels == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(product.topChannels.size());
                for (PackChannel packChannel : product.topChannels) {
                    PackChannel$$Parcelable.write(packChannel, parcel, flags, identityMap);
                }
            }

            parcel.writeString(product.thirdpartyReference);
            parcel.writeString(product.thirdPartyProviderId);
            // Booleans are stored as 1 or 0.
            parcel.writeInt(product.isSubscribed ? 1 : 0);
            if (product.channels == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(product.channels.size());
                for (PackChannel packChannel : product.channels) {
                    PackChannel$$Parcelable.write(packChannel, parcel, flags, identityMap);
                }
            }

            parcel.writeInt(product.isFree ? 1 : 0);
            parcel.writeInt(product.price);
            if (product.usps == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(product.usps.size());
                for (String usp : product.usps) {
                    parcel.writeString(usp);
                }
            }

            // Recursive call; a downgradeTarget chain that leads back to a product already written
            // stops at the identity check above.
            write(product.downgradeTarget, parcel, flags, identityMap);
            parcel.writeString(product.name);
            parcel.writeString(product.tagline);
            // Anything added here must be read at the same position in read, or every later field
            // would be read wrongly.
            AdditionalData$$Parcelable.write(product.additionalData, parcel, flags, identityMap);
        }
    }

    public static Product read(Parcel parcel, IdentityCollection identityMap) {
        // The leading int is always the identity key that write put there.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key means this product is still being built higher up the call stack, so
            // it cannot be returned yet.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Product) identityMap.get(identity);
        }
        else {
            // The new product is registered before its fields are read, so nested reads in the
            // same parcel can find it.
            int reservation = identityMap.reserve();
            Product product = new Product();
            identityMap.put(reservation, product);
            product.image = parcel.readString();
            product.productId = parcel.readString();
            product.description = parcel.readString();
            int packChannelsListSize1 = parcel.readInt();
            List<PackChannel> packChannelsList1;
            // A negative count restores null; for example -1 gives null, while 0 gives an empty
            // list.
            if (packChannelsListSize1 < 0) {
                packChannelsList1 = null;
            }
            else {
                packChannelsList1 = new ArrayList<PackChannel>(packChannelsListSize1);
                for (int i = 0; i < packChannelsListSize1; i++) {
                    packChannelsList1.add(PackChannel$$Parcelable.read(parcel, identityMap));
                }
            }
            product.topChannels = packChannelsList1;
            product.thirdpartyReference = parcel.readString();
            product.thirdPartyProviderId = parcel.readString();
            // Any stored value other than 1 reads back as false.
            product.isSubscribed = parcel.readInt() == 1;
            int packChannelsListSize2 = parcel.readInt();
            List<PackChannel> packChannelsList2;
            if (packChannelsListSize2 < 0) {
                packChannelsList2 = null;
            }
            else {
                packChannelsList2 = new ArrayList<PackChannel>(packChannelsListSize2);
                for (int i = 0; i < packChannelsListSize2; i++) {
                    packChannelsList2.add(PackChannel$$Parcelable.read(parcel, identityMap));
                }
            }
            product.channels = packChannelsList2;
            product.isFree = parcel.readInt() == 1;
            product.price = parcel.readInt();
            int uspsListSize = parcel.readInt();
            List<String> uspsList;
            if (uspsListSize < 0) {
                uspsList = null;
            }
            else {
                uspsList = new ArrayList<String>(uspsListSize);
                for (int i = 0; i < uspsListSize; i++) {
                    uspsList.add(parcel.readString());
                }
            }
            product.usps = uspsList;
            product.downgradeTarget = read(parcel, identityMap);
            product.name = parcel.readString();
            product.tagline = parcel.readString();
            product.additionalData = AdditionalData$$Parcelable.read(parcel, identityMap);
            // The finished product is stored again, now under the key read from the stream.
            identityMap.put(identity, product);
            return product;
        }
    }
}
