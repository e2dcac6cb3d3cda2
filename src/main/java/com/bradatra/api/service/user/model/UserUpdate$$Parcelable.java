/*
 * Carries a UserUpdate through an Android Parcel with the same identity scheme as
 * User$$Parcelable: each writeToParcel or createFromParcel starts its own IdentityCollection, and
 * the static write and read handle one instance by key. Strings go as strings and emailOptIn as an
 * int, in one fixed order that both methods share.
 */
package com.bradatra.api.service.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;
import org.parceler.IdentityCollection;

public class UserUpdate$$Parcelable
    implements Parcelable, ParcelWrapper<UserUpdate>
{

  private UserUpdate userUpdate$$0;

  public UserUpdate$$Parcelable(UserUpdate userUpdate$$2) {
    userUpdate$$0 = userUpdate$$2;
  }

  public UserUpdate getParcel() {
    return userUpdate$$0;
  }

  public static final Creator<UserUpdate$$Parcelable> CREATOR = new Creator<UserUpdate$$Parcelable>() {


    public UserUpdate$$Parcelable createFromParcel(Parcel parcel$$5) {
      return new UserUpdate$$Parcelable(read(parcel$$5, new IdentityCollection()));
    }

    public UserUpdate$$Parcelable[] newArray(int size) {
      return new UserUpdate$$Parcelable[size];
    }

  };

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$6, int flags) {
    write(userUpdate$$0, parcel$$6, flags, new IdentityCollection());
  }

  public static UserUpdate read(Parcel parcel$$1, IdentityCollection livePartnerImage$$1) {
    // A key already in the collection returns the earlier instance, unless it is still reserved,
    // which throws ParcelerRuntimeException instead of building a loop.
    int identity$$1 = parcel$$1 . readInt();
    if (livePartnerImage$$1.containsKey(identity$$1)) {
      if (livePartnerImage$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((UserUpdate) livePartnerImage$$1.get(identity$$1));
    }
    int id$$0 = livePartnerImage$$1.reserve();
    UserUpdate userUpdate$$1 = new UserUpdate();
    livePartnerImage$$1.put(id$$0, userUpdate$$1);
    // Read order is country, accessKey, identity, name, promotionCode, emailOptIn, locale, email,
    // and it must equal the order in write below.
    userUpdate$$1.country = parcel$$1 . readString();
    userUpdate$$1.accessKey = parcel$$1 . readString();
    userUpdate$$1.identity = parcel$$1 . readString();
    userUpdate$$1.name = parcel$$1 . readString();
    userUpdate$$1.promotionCode = parcel$$1 . readString();
    // Only 1 reads as true, and write sends 1 or 0.
    userUpdate$$1.emailOptIn = (parcel$$1.readInt()) == 1;
    userUpdate$$1.locale = parcel$$1 . readString();
    userUpdate$$1.email = parcel$$1 . readString();
    livePartnerImage$$1.put(identity$$1, userUpdate$$1);
    UserUpdate userUpdate$$0 = userUpdate$$1;
    return userUpdate$$0;
  }

  public static void write(UserUpdate userUpdate$$4, Parcel parcel$$3, int flags$$1, IdentityCollection livePartnerImage$$2) {
    int identity$$2 = livePartnerImage$$2.getKey(userUpdate$$4);
    // A UserUpdate already held by this collection is sent as its key only.
    if (identity$$2 != (-1)) {
      parcel$$3.writeInt(identity$$2);
    } else {
      // put returns the new key that read takes first, before the eight fields.
      parcel$$3.writeInt(livePartnerImage$$2.put(userUpdate$$4));
      parcel$$3.writeString(userUpdate$$4 . country);
      parcel$$3.writeString(userUpdate$$4 . accessKey);
      parcel$$3.writeString(userUpdate$$4 . identity);
      parcel$$3.writeString(userUpdate$$4 . name);
      parcel$$3.writeString(userUpdate$$4 . promotionCode);
      parcel$$3.writeInt(userUpdate$$4 .emailOptIn ? 1 : 0);
      parcel$$3.writeString(userUpdate$$4 . locale);
      parcel$$3.writeString(userUpdate$$4 . email);
    }
  }

}
