/*
 * Moves an AssetItem through an Android Parcel, covering its own fields and those it inherits from
 * ContentItem. write puts an int id first, then each field in a fixed sequence. It hands catchUp
 * to CatchUp$$Parcelable and images to Images$$Parcelable along with the same IdentityCollection,
 * so nested objects they share are written once. read consumes the identical sequence, so any
 * field that is added or reordered must change in both methods at once. CREATOR and writeToParcel
 * each begin with a fresh collection, which limits ids to one top-level write or read.
 */
package com.bradatra.api.service.browse.model.content_items;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradatra.api.service.browse.model.Images$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.List;

public class AssetItem$$Parcelable
    implements Parcelable, ParcelWrapper {

  public static final Parcelable.Creator<AssetItem$$Parcelable> CREATOR = new Parcelable.Creator<AssetItem$$Parcelable>() {
    @Override
    public AssetItem$$Parcelable createFromParcel(Parcel parcel) {
      return new AssetItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public AssetItem$$Parcelable[] newArray(int size) {
      return new AssetItem$$Parcelable[size];
    }
  };
  private AssetItem assetItem$$0;

  public AssetItem$$Parcelable(AssetItem assetItem$$2) {
    assetItem$$0 = assetItem$$2;
  }

  @Override
  public int describeContents() {
    // 0 declares that the parcel contents hold no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(assetItem$$0, parcel, flags, new IdentityCollection());
  }

  public static AssetItem read(Parcel parcel, IdentityCollection identityMap$$1) {
    AssetItem assetItem$$1;
    // An id already present means this AssetItem was rebuilt earlier from the same parcel, and it
    // is returned as the same object.
    int object$$1 = parcel.readInt();
    if (!identityMap$$1.containsKey(object$$1)) {
      // Register the new instance under a reserved slot before reading its fields.
      int reservation$$1 = identityMap$$1.reserve();
      identityMap$$1.put(reservation$$1, assetItem$$1 = new AssetItem());
      assetItem$$1.duration = parcel.readInt();
      assetItem$$1.expires = parcel.readInt();
      assetItem$$1.assetId = parcel.readString();
      int length$$2 = parcel.readInt();
      List<String> collection$$2;
      // Length -1 restores a null genres list, while 0 gives an empty list.
      if (length$$2 < 0) {
        collection$$2 = null;
      } else {
        collection$$2 = new ArrayList<String>(length$$2);
        for (int i$$2 = 0; i$$2 < length$$2; i$$2++) collection$$2.add(parcel.readString());
      }
      assetItem$$1.genres = collection$$2;
      // Nested readers share identityMap$$1, so ids written by their writers resolve here.
      assetItem$$1.catchUp = CatchUp$$Parcelable.read(parcel, identityMap$$1);
      assetItem$$1.durationHuman = parcel.readString();
      // Booleans travel as ints: 1 reads as true and any other value as false.
      assetItem$$1.offlineAvailable = parcel.readInt() == 1;
      assetItem$$1.expiresHuman = parcel.readString();
      assetItem$$1.images = Images$$Parcelable.read(parcel, identityMap$$1);
      assetItem$$1.kind = parcel.readString();
      assetItem$$1.description = parcel.readString();
      assetItem$$1.id = parcel.readString();
      assetItem$$1.title = parcel.readString();
      assetItem$$1.url = parcel.readString();
      identityMap$$1.put(object$$1, assetItem$$1);
    } else {
      if (identityMap$$1.isReserved(object$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      assetItem$$1 = (AssetItem) identityMap$$1.get(object$$1);
    }
    return assetItem$$1;
  }

  public static void write(AssetItem assetItem$$3, Parcel parcel, int flags, IdentityCollection identityMap$$2) {
    int object$$3 = identityMap$$2.getKey(assetItem$$3);
    if (object$$3 == -1) {
      // put assigns the new id, which is written before the fields so that read sees the id first.
      parcel.writeInt(identityMap$$2.put(assetItem$$3));
      parcel.writeInt(assetItem$$3.duration);
      parcel.writeInt(assetItem$$3.expires);
      parcel.writeString(assetItem$$3.assetId);
      // Example: genres ["drama", "crime"] writes 2 followed by both strings, and a null list
      // writes -1.
      if (assetItem$$3.genres == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(assetItem$$3.genres.size());
        for (String item$$5 : assetItem$$3.genres) {
          parcel.writeString(item$$5);
        }
      }
      CatchUp$$Parcelable.write(assetItem$$3.catchUp, parcel, flags, identityMap$$2);
      parcel.writeString(assetItem$$3.durationHuman);
      // true is stored as 1 and false as 0, matching the == 1 test in read.
      parcel.writeInt(assetItem$$3.offlineAvailable ? 1 : 0);
      parcel.writeString(assetItem$$3.expiresHuman);
      Images$$Parcelable.write(assetItem$$3.images, parcel, flags, identityMap$$2);
      parcel.writeString(assetItem$$3.kind);
      parcel.writeString(assetItem$$3.description);
      parcel.writeString(assetItem$$3.id);
      parcel.writeString(assetItem$$3.title);
      parcel.writeString(assetItem$$3.url);
    } else {
      // A repeated instance writes only its id, and read then returns the object it built for that
      // id.
      parcel.writeInt(object$$3);
    }
  }

  @Override
  public AssetItem getParcel() {
    return assetItem$$0;
  }
}
