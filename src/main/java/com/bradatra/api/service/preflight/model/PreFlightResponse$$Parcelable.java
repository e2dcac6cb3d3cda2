/*
 * Flattens a PreFlightResponse into an Android Parcel and rebuilds it, so the response can be
 * passed between components as a Parcelable. writeToParcel and CREATOR each start a fresh identity
 * collection, and the static write and read walk the fields in one fixed order, handing the nested
 * RalneTix to its own wrapper with the same collection. Write and read must keep identical field
 * order and null markers, or every later field is misread.
 */
package com.bradatra.api.service.preflight.model;

import android.os.Parcelable;

public class PreFlightResponse$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper
{
  private PreFlightResponse preFlightResponse$$0;

  public PreFlightResponse$$Parcelable(PreFlightResponse preFlightResponse$$2) {
    preFlightResponse$$0 = preFlightResponse$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(preFlightResponse$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  /**
   * Layout after the identity int: license, headers, playlist, heartbeat, session, offlineLicense,
   * certificate, reloadManifest, ralneTix.
   */
  public static void write(PreFlightResponse preFlightResponse$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
    // getKey yields -1 for an instance not yet written in this parcel; otherwise only its earlier
    // identity number is written and no fields follow.
    int identity$$0 = identityMap$$0.getKey(preFlightResponse$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(preFlightResponse$$1));
      parcel$$1.writeString(preFlightResponse$$1.license);
      // A null map is marked by count -1, distinct from an empty map's 0; for example two headers
      // write 2 and then four strings, each key before its value.
      if (preFlightResponse$$1.headers == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(preFlightResponse$$1.headers.size());
        for (java.util.Map.Entry<java.lang.String, java.lang.String> entry$$0 : preFlightResponse$$1.headers.entrySet()) {
          parcel$$1.writeString(entry$$0.getKey());
          parcel$$1.writeString(entry$$0.getValue());
        }
      }
      parcel$$1.writeString(preFlightResponse$$1.playlist);
      parcel$$1.writeString(preFlightResponse$$1.heartbeat);
      parcel$$1.writeString(preFlightResponse$$1.session);
      parcel$$1.writeString(preFlightResponse$$1.offlineLicense);
      parcel$$1.writeString(preFlightResponse$$1.certificate);
      // The Long is boxed, so presence is flagged first: -1 for null, or 1 followed by the value.
      if (preFlightResponse$$1.reloadManifest == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(preFlightResponse$$1.reloadManifest);
      }
      // Shares the identity map, so a RalneTix seen earlier in this parcel is written by
      // reference.
      RalneTix$$Parcelable.write(preFlightResponse$$1.ralneTix, parcel$$1, flags$$0, identityMap$$0);
    }
  }

  @Override
  public PreFlightResponse getParcel() {
    return preFlightResponse$$0;
  }

  public static final android.os.Parcelable.Creator<PreFlightResponse$$Parcelable> CREATOR = new android.os.Parcelable.Creator<PreFlightResponse$$Parcelable>() {
    @Override
    public PreFlightResponse$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      // Each unparcel starts a new identity collection, so shared references are only resolved
      // within one parcel.
      return new PreFlightResponse$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }

    @Override
    public PreFlightResponse$$Parcelable[] newArray(int size) {
      return new PreFlightResponse$$Parcelable[size];
    }
  };

  public static PreFlightResponse read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    // A known identity returns the instance already built; if it is still reserved, its fields are
    // still being read further up the stack, so reading stops with an exception.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (PreFlightResponse) identityMap$$1.get(identity$$1);
    }
    // The empty instance is registered before its fields are read, so a nested reference back to
    // it is detected rather than recursing.
    int reservation$$0 = identityMap$$1.reserve();
    PreFlightResponse preFlightResponse$$3 = new PreFlightResponse();
    identityMap$$1.put(reservation$$0, preFlightResponse$$3);
    preFlightResponse$$3.license = parcel$$3.readString();
    int int$$0 = parcel$$3.readInt();
    java.util.HashMap<java.lang.String, java.lang.String> map$$0;
    // Any negative count, not only -1, reads back as a null map.
    if (int$$0 < 0) {
      map$$0 = null;
    } else {
      map$$0 = new java.util.HashMap<java.lang.String, java.lang.String>(org.parceler.MapsUtil.initialHashMapCapacity(int$$0));
      for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
        java.lang.String key$$0 = parcel$$3.readString();
        java.lang.String string$$0 = parcel$$3.readString();
        map$$0.put(key$$0, string$$0);
      }
    }
    preFlightResponse$$3.headers = map$$0;
    preFlightResponse$$3.playlist = parcel$$3.readString();
    preFlightResponse$$3.heartbeat = parcel$$3.readString();
    preFlightResponse$$3.session = parcel$$3.readString();
    preFlightResponse$$3.offlineLicense = parcel$$3.readString();
    preFlightResponse$$3.certificate = parcel$$3.readString();
    int int$$2 = parcel$$3.readInt();
    java.lang.Long long$$0;
    // Mirrors the presence flag from write: negative means null, otherwise the next long is read.
    if (int$$2 < 0) {
      long$$0 = null;
    } else {
      long$$0 = parcel$$3.readLong();
    }
    preFlightResponse$$3.reloadManifest = long$$0;
    preFlightResponse$$3.ralneTix = RalneTix$$Parcelable.read(parcel$$3, identityMap$$1);
    // Stored under the identity number from the parcel so later references with that number return
    // this object.
    identityMap$$1.put(identity$$1, preFlightResponse$$3);
    return preFlightResponse$$3;
  }
}
