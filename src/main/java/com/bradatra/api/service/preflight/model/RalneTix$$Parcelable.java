/*
 * Writes a RalneTix into an Android Parcel and reads it back, first the nested RalneTixParams
 * through its wrapper and then the url string. The identity collection passed in is shared with
 * the nested wrapper and with any enclosing PreFlightResponse wrapper, so a params or RalneTix
 * instance referenced twice within one parcel is written once and restored as one object. The read
 * order must mirror write exactly.
 */
package com.bradatra.api.service.preflight.model;

import android.os.Parcelable;

public class RalneTix$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper
{
  private RalneTix ralneTix$$0;

  public RalneTix$$Parcelable(RalneTix ralneTix$$2) {
    ralneTix$$0 = ralneTix$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(ralneTix$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(RalneTix ralneTix$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
    // An instance already in the collection is written as its identity number only; otherwise a
    // new number is written, then params, then url.
    int identity$$0 = identityMap$$0.getKey(ralneTix$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(ralneTix$$1));
      RalneTixParams$$Parcelable.write(ralneTix$$1.params, parcel$$1, flags$$0, identityMap$$0);
      parcel$$1.writeString(ralneTix$$1.url);
    }
  }

  @Override
  public RalneTix getParcel() {
    return ralneTix$$0;
  }

  public static final android.os.Parcelable.Creator<RalneTix$$Parcelable> CREATOR = new android.os.Parcelable.Creator<RalneTix$$Parcelable>() {
    @Override
    public RalneTix$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      return new RalneTix$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }

    @Override
    public RalneTix$$Parcelable[] newArray(int size) {
      return new RalneTix$$Parcelable[size];
    }
  };

  public static RalneTix read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (RalneTix) identityMap$$1.get(identity$$1);
    }
    // Reserving and registering the empty instance before reading params lets a reference loop be
    // detected instead of recursing forever.
    int reservation$$0 = identityMap$$1.reserve();
    RalneTix ralneTix$$3 = new RalneTix();
    identityMap$$1.put(reservation$$0, ralneTix$$3);
    ralneTix$$3.params = RalneTixParams$$Parcelable.read(parcel$$3, identityMap$$1);
    ralneTix$$3.url = parcel$$3.readString();
    identityMap$$1.put(identity$$1, ralneTix$$3);
    return ralneTix$$3;
  }
}
