/*
 * Carries one boolean across a Parcel, written as field 2, the same field BooleanResultCreator
 * reads back, so the two field ids must stay in step.
 */
package cast.session;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanResult extends a9.a_2 {
    public static final Parcelable.Creator<BooleanResult> CREATOR =
            new BooleanResultCreator();

    public final boolean flag;

    public BooleanResult(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a9.c_2.a(parcel);
        a9.c_2.c(parcel, 2, this.flag);
        a9.c_2.b(parcel, start);
    }
}
