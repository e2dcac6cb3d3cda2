/*
 * Rebuilds a BooleanResult from a Parcel by walking field headers until the data position reaches
 * the end bound, keeping field 2 and skipping the rest.
 */
package cast.session;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = a9.b_2.A(parcel);
        // Stays false when the parcel holds no field 2; if field 2 appears twice, the later value
        // wins.
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = a9.b_2.s(parcel);
            // Only field 2 is read; all other fields are skipped.
            if (a9.b_2.l(header) != 2) {
                a9.b_2.z(parcel, header);
            } else {
                flag = a9.b_2.m(parcel, header);
            }
        }
        a9.b_2.k(parcel, end);
        return new BooleanResult(flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BooleanResult[size];
    }
}
