/*
 * Wraps an Episode so it can travel in an Android Parcel, using Parceler's IdentityCollection to
 * write each object once and refer back to it by id after that. write and read must walk the
 * fields in exactly the same order and with the same encodings. CREATOR and writeToParcel start a
 * fresh identity map for each parcel, and the nested CatchUp and Images readers and writers share
 * that map. getParcel returns the wrapped Episode.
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

public class Episode$$Parcelable
    implements Parcelable, ParcelWrapper {

  /**
   * Android calls this to rebuild the wrapper, and every parcel read begins with a new, empty
   * identity map.
   */
  public static final Parcelable.Creator<Episode$$Parcelable> CREATOR = new Parcelable.Creator<Episode$$Parcelable>() {
    @Override
    public Episode$$Parcelable createFromParcel(Parcel parcel) {
      return new Episode$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Episode$$Parcelable[] newArray(int size) {
      return new Episode$$Parcelable[size];
    }
  };
  /**
   * The wrapped episode: writeToParcel writes it and getParcel returns it.
   */
  private Episode episode$$0;

  public Episode$$Parcelable(Episode episode$$2) {
    episode$$0 = episode$$2;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(episode$$0, parcel, flags, new IdentityCollection());
  }

  public static Episode read(Parcel parcel, IdentityCollection identityMap$$1) {
    Episode episode$$1;
    // Every record starts with the instance id that write put first.
    int object$$1 = parcel.readInt();
    if (!identityMap$$1.containsKey(object$$1)) {
      // Register the new instance under a reserved slot before reading its fields.
      int reservation$$1 = identityMap$$1.reserve();
      // Because the instance is registered before its fields are read, a nested reference back to
      // this id finds it reserved rather than unknown.
      identityMap$$1.put(reservation$$1, episode$$1 = new Episode());
      // Read order mirrors write exactly: own fields first, then the inherited ContentItem fields.
      episode$$1.duration = parcel.readInt();
      episode$$1.expires = parcel.readInt();
      episode$$1.assetId = parcel.readString();
      int length$$2 = parcel.readInt();
      List<String> collection$$2;
      // Negative length stands for a null genres list; zero gives an empty list.
      if (length$$2 < 0) {
        collection$$2 = null;
      } else {
        collection$$2 = new ArrayList<String>(length$$2);
        // Strings are read in list order, so a length of 2 reads exactly the next two strings.
        for (int i$$2 = 0; i$$2 < length$$2; i$$2++) collection$$2.add(parcel.readString());
      }
      episode$$1.genres = collection$$2;
      // Shares the identity map so a CatchUp referenced twice comes back as one instance.
      episode$$1.catchUp = CatchUp$$Parcelable.read(parcel, identityMap$$1);
      episode$$1.durationHuman = parcel.readString();
      // The boolean travels as an int, 1 for true and 0 for false.
      episode$$1.offlineAvailable = parcel.readInt() == 1;
      episode$$1.expiresHuman = parcel.readString();
      // Inherited fields follow the subclass fields; keep this tail in step with the ContentItem
      // layout.
      episode$$1.images = Images$$Parcelable.read(parcel, identityMap$$1);
      episode$$1.kind = parcel.readString();
      episode$$1.description = parcel.readString();
      episode$$1.id = parcel.readString();
      episode$$1.title = parcel.readString();
      episode$$1.url = parcel.readString();
      // Stores the finished episode under the id read from the parcel, where later back-references
      // look it up.
      identityMap$$1.put(object$$1, episode$$1);
    } else {
      // The id is known but its object is still being built, which is an unresolvable cycle.
      if (identityMap$$1.isReserved(object$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      // A repeated id returns the instance already built, so an episode shared in the graph stays
      // one object.
      episode$$1 = (Episode) identityMap$$1.get(object$$1);
    }
    return episode$$1;
  }

  public static void write(Episode episode$$3, Parcel parcel, int flags, IdentityCollection identityMap$$2) {
    // -1 means first occurrence in this parcel; a known instance writes only its id.
    int object$$3 = identityMap$$2.getKey(episode$$3);
    if (object$$3 == -1) {
      // put assigns the instance its id, and that id leads the record so read can register it.
      parcel.writeInt(identityMap$$2.put(episode$$3));
      parcel.writeInt(episode$$3.duration);
      parcel.writeInt(episode$$3.expires);
      parcel.writeString(episode$$3.assetId);
      if (episode$$3.genres == null) {
        // -1 marks a null list, while an empty list writes 0 and no items.
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(episode$$3.genres.size());
        for (String item$$5 : episode$$3.genres) {
          parcel.writeString(item$$5);
        }
      }
      CatchUp$$Parcelable.write(episode$$3.catchUp, parcel, flags, identityMap$$2);
      parcel.writeString(episode$$3.durationHuman);
      // Any value other than 1 reads back as false.
      parcel.writeInt(episode$$3.offlineAvailable ? 1 : 0);
      parcel.writeString(episode$$3.expiresHuman);
      Images$$Parcelable.write(episode$$3.images, parcel, flags, identityMap$$2);
      parcel.writeString(episode$$3.kind);
      parcel.writeString(episode$$3.description);
      parcel.writeString(episode$$3.id);
      parcel.writeString(episode$$3.title);
      parcel.writeString(episode$$3.url);
    } else {
      // A repeat writes only its id and none of the fields.
      parcel.writeInt(object$$3);
    }
  }

  @Override
  public Episode getParcel() {
    return episode$$0;
  }
}
