/*
 * Moves a Show through an Android Parcel: an int id, episodesHuman, selectedEpisode and the
 * episodes list, then the inherited images, kind, description, id, title and url. Episodes go
 * through Episode$$Parcelable and images through Images$$Parcelable, all sharing one
 * IdentityCollection, so an object written earlier in the same parcel is referred to by its id.
 * read mirrors write field for field, so both must change together. CREATOR and writeToParcel each
 * start a new collection, which limits ids to one top-level operation.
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

public class Show$$Parcelable
    implements Parcelable, ParcelWrapper {

  public static final Parcelable.Creator<Show$$Parcelable> CREATOR = new Parcelable.Creator<Show$$Parcelable>() {
    @Override
    public Show$$Parcelable createFromParcel(Parcel parcel) {
      return new Show$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Show$$Parcelable[] newArray(int size) {
      return new Show$$Parcelable[size];
    }
  };
  private Show show$$0;

  public Show$$Parcelable(Show show$$2) {
    show$$0 = show$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(show$$0, parcel, flags, new IdentityCollection());
  }

  public static Show read(Parcel parcel, IdentityCollection identityMap$$1) {
    Show show$$1;
    // This id, not the fields, tells whether the Show was already rebuilt earlier from this
    // parcel.
    int object$$1 = parcel.readInt();
    if (!identityMap$$1.containsKey(object$$1)) {
      // Register the new instance under a reserved slot before reading its fields.
      int reservation$$1 = identityMap$$1.reserve();
      identityMap$$1.put(reservation$$1, show$$1 = new Show());
      show$$1.episodesHuman = parcel.readString();
      show$$1.selectedEpisode = Episode$$Parcelable.read(parcel, identityMap$$1);
      int length$$2 = parcel.readInt();
      List<Episode> collection$$2;
      // A negative length restores a null episodes list, while 0 gives an empty list.
      if (length$$2 < 0) {
        collection$$2 = null;
      } else {
        collection$$2 = new ArrayList<Episode>(length$$2);
        // Elements are read back to back with no separator, so each Episode read must consume
        // exactly what its write produced.
        for (int i$$2 = 0; i$$2 < length$$2; i$$2++) collection$$2.add(Episode$$Parcelable.read(parcel, identityMap$$1));
      }
      show$$1.episodes = collection$$2;
      show$$1.images = Images$$Parcelable.read(parcel, identityMap$$1);
      show$$1.kind = parcel.readString();
      show$$1.description = parcel.readString();
      show$$1.id = parcel.readString();
      show$$1.title = parcel.readString();
      show$$1.url = parcel.readString();
      identityMap$$1.put(object$$1, show$$1);
    } else {
      // A known id that is still marked reserved throws ParcelerRuntimeException instead of
      // returning the entry.
      if (identityMap$$1.isReserved(object$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      show$$1 = (Show) identityMap$$1.get(object$$1);
    }
    return show$$1;
  }

  public static void write(Show show$$3, Parcel parcel, int flags, IdentityCollection identityMap$$2) {
    int object$$3 = identityMap$$2.getKey(show$$3);
    if (object$$3 == -1) {
      parcel.writeInt(identityMap$$2.put(show$$3));
      parcel.writeString(show$$3.episodesHuman);
      Episode$$Parcelable.write(show$$3.selectedEpisode, parcel, flags, identityMap$$2);
      // Example: three episodes write 3 followed by three Episode records, and a null list writes
      // -1.
      if (show$$3.episodes == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(show$$3.episodes.size());
        for (Episode item$$5 : show$$3.episodes) {
          Episode$$Parcelable.write(item$$5, parcel, flags, identityMap$$2);
        }
      }
      Images$$Parcelable.write(show$$3.images, parcel, flags, identityMap$$2);
      parcel.writeString(show$$3.kind);
      parcel.writeString(show$$3.description);
      parcel.writeString(show$$3.id);
      parcel.writeString(show$$3.title);
      parcel.writeString(show$$3.url);
    } else {
      // Only the id is written for an instance this collection already holds.
      parcel.writeInt(object$$3);
    }
  }

  @Override
  public Show getParcel() {
    return show$$0;
  }
}
