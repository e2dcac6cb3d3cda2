/*
 * Moves a ContentItem through an Android Parcel by writing an int id followed by images, kind,
 * description, id, title and url, which read consumes in the same order.
 * SearchResponse$$Parcelable calls the static methods for each list element with a shared
 * IdentityCollection, so every element it restores is built here as a ContentItem holding only
 * these six fields. Images go through Images$$Parcelable with the same collection.
 */
package com.bradatra.api.service.browse.model.content_items;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradatra.api.service.browse.model.Images$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ContentItem$$Parcelable
    implements Parcelable, ParcelWrapper {

  public static final Parcelable.Creator<ContentItem$$Parcelable> CREATOR = new Parcelable.Creator<ContentItem$$Parcelable>() {
    @Override
    public ContentItem$$Parcelable createFromParcel(Parcel parcel) {
      return new ContentItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ContentItem$$Parcelable[] newArray(int size) {
      return new ContentItem$$Parcelable[size];
    }
  };
  private ContentItem contentItem$$0;

  public ContentItem$$Parcelable(ContentItem contentItem$$2) {
    contentItem$$0 = contentItem$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection for each call keeps ids local to this top-level write.
    write(contentItem$$0, parcel, flags, new IdentityCollection());
  }

  public static ContentItem read(Parcel parcel, IdentityCollection identityMap$$1) {
    ContentItem contentItem$$1;
    // An id seen earlier in this read returns the existing object, so an item listed twice comes
    // back as one instance.
    int object$$1 = parcel.readInt();
    if (!identityMap$$1.containsKey(object$$1)) {
      // Register the new instance under a reserved slot before reading its fields.
      int reservation$$1 = identityMap$$1.reserve();
      identityMap$$1.put(reservation$$1, contentItem$$1 = new ContentItem());
      // Images are read first because write emits them first, and the read order must match write
      // exactly.
      contentItem$$1.images = Images$$Parcelable.read(parcel, identityMap$$1);
      contentItem$$1.kind = parcel.readString();
      contentItem$$1.description = parcel.readString();
      contentItem$$1.id = parcel.readString();
      contentItem$$1.title = parcel.readString();
      contentItem$$1.url = parcel.readString();
      identityMap$$1.put(object$$1, contentItem$$1);
    } else {
      // A known id that is still marked reserved throws ParcelerRuntimeException instead of
      // returning the entry.
      if (identityMap$$1.isReserved(object$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      contentItem$$1 = (ContentItem) identityMap$$1.get(object$$1);
    }
    return contentItem$$1;
  }

  public static void write(ContentItem contentItem$$3, Parcel parcel, int flags, IdentityCollection identityMap$$2) {
    int object$$3 = identityMap$$2.getKey(contentItem$$3);
    if (object$$3 == -1) {
      // put records the instance and returns its new id, and later references to the same object
      // write only that id.
      parcel.writeInt(identityMap$$2.put(contentItem$$3));
      Images$$Parcelable.write(contentItem$$3.images, parcel, flags, identityMap$$2);
      parcel.writeString(contentItem$$3.kind);
      parcel.writeString(contentItem$$3.description);
      parcel.writeString(contentItem$$3.id);
      parcel.writeString(contentItem$$3.title);
      parcel.writeString(contentItem$$3.url);
    } else {
      parcel.writeInt(object$$3);
    }
  }

  @Override
  public ContentItem getParcel() {
    return contentItem$$0;
  }
}
