/*
 * Moves a User through an Android Parcel field by field, keyed through an IdentityCollection so
 * one instance met twice in the same collection is sent once and read back as the same object.
 * writeToParcel and CREATOR each start a fresh collection and hand off to the static write and
 * read, which must visit the fields in exactly the same order and encodings, so any field added to
 * User needs matching lines in both.
 */
package com.bradatra.api.service.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;
import org.parceler.IdentityCollection;

public class User$$Parcelable
    implements Parcelable, ParcelWrapper<User>
{

  private User user$$0;

  public User$$Parcelable(User user$$2) {
    user$$0 = user$$2;
  }

  public User getParcel() {
    return user$$0;
  }

  /**
   * Android finds this static field by name to rebuild the wrapper from a parcel.
   */
  public static final Creator<User$$Parcelable> CREATOR = new Creator<User$$Parcelable>() {


    public User$$Parcelable createFromParcel(Parcel parcel$$6) {
      return new User$$Parcelable(read(parcel$$6, new IdentityCollection()));
    }

    public User$$Parcelable[] newArray(int size) {
      return new User$$Parcelable[size];
    }

  };

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$7, int flags) {
    write(user$$0, parcel$$7, flags, new IdentityCollection());
  }

  public static User read(Parcel parcel$$1, IdentityCollection livePartnerImage$$1) {
    // The first int is the instance key from write; a known key returns the earlier instance, or
    // throws if that key is still reserved.
    int identity$$1 = parcel$$1 . readInt();
    if (livePartnerImage$$1.containsKey(identity$$1)) {
      if (livePartnerImage$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((User) livePartnerImage$$1.get(identity$$1));
    }
    // The new User is stored under a reserved slot before its fields are read, and under the
    // parcel's key only once all fields are set.
    int id$$0 = livePartnerImage$$1.reserve();
    User user$$1 = new User();
    livePartnerImage$$1.put(id$$0, user$$1);
    // Booleans travel as ints, and only 1 reads as true, matching the 1 or 0 that write sends.
    user$$1.emailDoubleOptIn = (parcel$$1.readInt()) == 1;
    user$$1.country = parcel$$1 . readString();
    user$$1.createdTimestamp = parcel$$1 . readString();
    user$$1.parentalControlPinCode = parcel$$1 . readString();
    user$$1.verified = (parcel$$1.readInt()) == 1;
    user$$1.parentalControl = (parcel$$1.readInt()) == 1;
    user$$1.active = (parcel$$1.readInt()) == 1;
    user$$1.emailOptIn = (parcel$$1.readInt()) == 1;
    user$$1.locale = parcel$$1 . readString();
    user$$1.userId = parcel$$1 . readString();
    // The count is -1 for null tags and 0 for an empty array, so both come back as they were; tags
    // of "a" and "b" travel as 2, "a", "b".
    int length$$0 = parcel$$1 . readInt();
    java.lang.String[] tags$$1;
    // a negative length marks a null array
    if (length$$0 < 0) {
      tags$$1 = null;
    } else {
      tags$$1 = new java.lang.String[length$$0];
      for (int i$$2 = 0; i$$2 < length$$0; i$$2 ++) {
        tags$$1[i$$2] = parcel$$1 . readString();
      }
    }
    user$$1.tags = tags$$1;
    user$$1.deleted = (parcel$$1.readInt()) == 1;
    user$$1.name = parcel$$1 . readString();
    user$$1.email = parcel$$1 . readString();
    livePartnerImage$$1.put(identity$$1, user$$1);
    User user$$0 = user$$1;
    return user$$0;
  }

  public static void write(User user$$4, Parcel parcel$$4, int flags$$1, IdentityCollection livePartnerImage$$2) {
    int identity$$2 = livePartnerImage$$2.getKey(user$$4);
    // An instance already in this collection is written as its key alone, which read turns back
    // into that same object.
    if (identity$$2 != (-1)) {
      parcel$$4.writeInt(identity$$2);
    } else {
      // put returns the key that read takes first, and the field order from here on must match
      // read line for line.
      parcel$$4.writeInt(livePartnerImage$$2.put(user$$4));
      parcel$$4.writeInt(user$$4 .emailDoubleOptIn ? 1 : 0);
      parcel$$4.writeString(user$$4 . country);
      parcel$$4.writeString(user$$4 . createdTimestamp);
      parcel$$4.writeString(user$$4 . parentalControlPinCode);
      parcel$$4.writeInt(user$$4 .verified ? 1 : 0);
      parcel$$4.writeInt(user$$4 .parentalControl ? 1 : 0);
      parcel$$4.writeInt(user$$4 .active ? 1 : 0);
      parcel$$4.writeInt(user$$4 .emailOptIn ? 1 : 0);
      parcel$$4.writeString(user$$4 . locale);
      parcel$$4.writeString(user$$4 . userId);
      if (user$$4 . tags == null) {
        parcel$$4.writeInt((-1));
      } else {
        parcel$$4.writeInt(user$$4 . tags.length);
        for (java.lang.String tags$$4 : user$$4 . tags) {
          parcel$$4.writeString(tags$$4);
        }
      }
      parcel$$4.writeInt(user$$4 .deleted ? 1 : 0);
      parcel$$4.writeString(user$$4 . name);
      parcel$$4.writeString(user$$4 . email);
    }
  }

}
