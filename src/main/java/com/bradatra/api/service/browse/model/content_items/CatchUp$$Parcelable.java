/*
 * Moves a CatchUp through an Android Parcel by writing an int id, then channelName,
 * channelLogoDark, channelLogo, channelId and channelAiredTimestamp, which read consumes in that
 * exact order. AssetItem$$Parcelable also calls the static read and write with its own
 * IdentityCollection, so a CatchUp shared by several assets is stored once and rebuilt as one
 * object.
 */
package com.bradatra.api.service.browse.model.content_items;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CatchUp$$Parcelable
    implements Parcelable, ParcelWrapper {

  public static final Parcelable.Creator<CatchUp$$Parcelable> CREATOR = new Parcelable.Creator<CatchUp$$Parcelable>() {
    @Override
    public CatchUp$$Parcelable createFromParcel(Parcel parcel) {
      return new CatchUp$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public CatchUp$$Parcelable[] newArray(int size) {
      return new CatchUp$$Parcelable[size];
    }
  };
  private CatchUp catchUp$$0;

  public CatchUp$$Parcelable(CatchUp catchUp$$2) {
    catchUp$$0 = catchUp$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(catchUp$$0, parcel, flags, new IdentityCollection());
  }

  public static CatchUp read(Parcel parcel, IdentityCollection identityMap$$1) {
    CatchUp catchUp$$1;
    // The id written first decides between building a new CatchUp and returning the one already
    // built for that id during this read.
    int object$$1 = parcel.readInt();
    if (!identityMap$$1.containsKey(object$$1)) {
      // Register the new instance under a reserved slot before reading its fields.
      int reservation$$1 = identityMap$$1.reserve();
      identityMap$$1.put(reservation$$1, catchUp$$1 = new CatchUp());
      catchUp$$1.channelName = parcel.readString();
      catchUp$$1.channelLogoDark = parcel.readString();
      catchUp$$1.channelLogo = parcel.readString();
      catchUp$$1.channelId = parcel.readString();
      catchUp$$1.channelAiredTimestamp = parcel.readLong();
      identityMap$$1.put(object$$1, catchUp$$1);
    } else {
      // A known id that is still marked reserved throws instead of returning the stored entry.
      if (identityMap$$1.isReserved(object$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      catchUp$$1 = (CatchUp) identityMap$$1.get(object$$1);
    }
    return catchUp$$1;
  }

  public static void write(CatchUp catchUp$$3, Parcel parcel, int flags, IdentityCollection identityMap$$2) {
    // -1 from getKey means this collection has not seen the instance, so its id and all five
    // fields follow.
    int object$$3 = identityMap$$2.getKey(catchUp$$3);
    if (object$$3 == -1) {
      parcel.writeInt(identityMap$$2.put(catchUp$$3));
      parcel.writeString(catchUp$$3.channelName);
      parcel.writeString(catchUp$$3.channelLogoDark);
      parcel.writeString(catchUp$$3.channelLogo);
      parcel.writeString(catchUp$$3.channelId);
      // The timestamp is a long paired with readLong in read; switching either side to int would
      // misalign every value after it.
      parcel.writeLong(catchUp$$3.channelAiredTimestamp);
    } else {
      parcel.writeInt(object$$3);
    }
  }

  @Override
  public CatchUp getParcel() {
    return catchUp$$0;
  }
}
