/*
 * Converts a SearchResponse to and from an Android Parcel so it can travel in a Bundle or Intent.
 * The CREATOR and writeToParcel entry points each start a fresh IdentityCollection and pass it to
 * the static read and write, which other wrappers can also call with a shared collection. write
 * emits an int id, then next, then the item count and each item through ContentItem$$Parcelable.
 * read must consume that exact sequence in the same order, so the two methods always change
 * together.
 */
package com.bradatra.api.service.browse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradatra.api.service.browse.model.content_items.ContentItem;
import com.bradatra.api.service.browse.model.content_items.ContentItem$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.List;

public class SearchResponse$$Parcelable
    implements Parcelable, ParcelWrapper {

  /**
   * Android looks up this public static field to rebuild the wrapper; newArray only sizes an array
   * and reads nothing from the parcel.
   */
  public static final Parcelable.Creator<SearchResponse$$Parcelable> CREATOR = new Parcelable.Creator<SearchResponse$$Parcelable>() {
    @Override
    public SearchResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new SearchResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public SearchResponse$$Parcelable[] newArray(int size) {
      return new SearchResponse$$Parcelable[size];
    }
  };
  private SearchResponse searchResponse$$0;

  public SearchResponse$$Parcelable(SearchResponse searchResponse$$2) {
    searchResponse$$0 = searchResponse$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(searchResponse$$0, parcel, flags, new IdentityCollection());
  }

  public static SearchResponse read(Parcel parcel, IdentityCollection identityMap$$1) {
    SearchResponse searchResponse$$1;
    // The leading int is the object's id from write; an id already in the map means this instance
    // was unpacked earlier in the same parcel, and that object is reused.
    int object$$1 = parcel.readInt();
    if (!identityMap$$1.containsKey(object$$1)) {
      // Register the new instance under a reserved slot before reading its fields.
      int reservation$$1 = identityMap$$1.reserve();
      identityMap$$1.put(reservation$$1, searchResponse$$1 = new SearchResponse());
      searchResponse$$1.next = parcel.readString();
      int length$$2 = parcel.readInt();
      List<ContentItem> collection$$2;
      // A length of -1 marks a null list, so items can come back null even though SearchResponse
      // defaults it to an empty list.
      if (length$$2 < 0) {
        collection$$2 = null;
      } else {
        collection$$2 = new ArrayList<ContentItem>(length$$2);
        for (int i$$2 = 0; i$$2 < length$$2; i$$2++) collection$$2.add(ContentItem$$Parcelable.read(parcel, identityMap$$1));
      }
      searchResponse$$1.items = collection$$2;
      identityMap$$1.put(object$$1, searchResponse$$1);
    } else {
      // A known id that is still marked reserved throws ParcelerRuntimeException instead of
      // returning the stored entry.
      if (identityMap$$1.isReserved(object$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      searchResponse$$1 = (SearchResponse) identityMap$$1.get(object$$1);
    }
    return searchResponse$$1;
  }

  public static void write(SearchResponse searchResponse$$3, Parcel parcel, int flags, IdentityCollection identityMap$$2) {
    // getKey yields -1 for an instance this collection has not written yet; otherwise only the
    // existing id is written, so a shared object is stored once.
    int object$$3 = identityMap$$2.getKey(searchResponse$$3);
    if (object$$3 == -1) {
      parcel.writeInt(identityMap$$2.put(searchResponse$$3));
      parcel.writeString(searchResponse$$3.next);
      // Example: two items write 2 followed by both items, while a null list writes -1 and nothing
      // more.
      if (searchResponse$$3.items == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(searchResponse$$3.items.size());
        for (ContentItem item$$5 : searchResponse$$3.items) {
          ContentItem$$Parcelable.write(item$$5, parcel, flags, identityMap$$2);
        }
      }
    } else {
      parcel.writeInt(object$$3);
    }
  }

  @Override
  public SearchResponse getParcel() {
    return searchResponse$$0;
  }
}
