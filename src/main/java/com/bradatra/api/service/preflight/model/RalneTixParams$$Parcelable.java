/*
 * Writes RalneTixParams into an Android Parcel and reads it back as two strings, deviceType then
 * userId. Standalone use through writeToParcel and CREATOR starts a fresh identity collection,
 * while RalneTix's wrapper calls the static write and read with its own collection so shared
 * instances are written once. Null strings survive, since Parcel strings can carry null.
 */
package com.bradatra.api.service.preflight.model;

import android.os.Parcelable;

public class RalneTixParams$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper
{
  /**
   * Parcel wrapper for RalneTixParams.
   */
  private RalneTixParams ralneTixParams$$0;

  public RalneTixParams$$Parcelable(RalneTixParams ralneTixParams$$2) {
    ralneTixParams$$0 = ralneTixParams$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(ralneTixParams$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(RalneTixParams ralneTixParams$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
    // A -1 key means not yet written: the new identity number goes first, then deviceType and
    // userId in that order, which read must follow.
    int identity$$0 = identityMap$$0.getKey(ralneTixParams$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(ralneTixParams$$1));
      parcel$$1.writeString(ralneTixParams$$1.deviceType);
      parcel$$1.writeString(ralneTixParams$$1.userId);
    }
  }

  @Override
  public RalneTixParams getParcel() {
    return ralneTixParams$$0;
  }

  public static final android.os.Parcelable.Creator<RalneTixParams$$Parcelable> CREATOR = new android.os.Parcelable.Creator<RalneTixParams$$Parcelable>() {
    @Override
    public RalneTixParams$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      // A fresh collection per unparcel, so identity numbers from another parcel never match.
      return new RalneTixParams$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }

    @Override
    public RalneTixParams$$Parcelable[] newArray(int size) {
      return new RalneTixParams$$Parcelable[size];
    }
  };

  public static RalneTixParams read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    // A repeat identity returns the cached instance; one still reserved is mid-construction, which
    // this wrapper treats as a loop and throws.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (RalneTixParams) identityMap$$1.get(identity$$1);
    }
    int reservation$$0 = identityMap$$1.reserve();
    RalneTixParams ralneTixParams$$3 = new RalneTixParams();
    identityMap$$1.put(reservation$$0, ralneTixParams$$3);
    ralneTixParams$$3.deviceType = parcel$$3.readString();
    ralneTixParams$$3.userId = parcel$$3.readString();
    identityMap$$1.put(identity$$1, ralneTixParams$$3);
    return ralneTixParams$$3;
  }
}
