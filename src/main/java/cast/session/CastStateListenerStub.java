/*
 * Receiving side of ICastStateListener that dispatches incoming calls by their code.
 */
package cast.session;

import android.os.Parcel;

public abstract class CastStateListenerStub extends com.google.android.gms.internal.cast.x_2 implements ICastStateListener {
    public CastStateListenerStub() {
        super("com.google.android.gms.cast.framework.ICastStateListener");
    }

    /**
     * Code 1 replies with getStateWrapper's result, code 2 reads one int and passes it to
     * onCastStateChanged, code 3 replies with a fixed int, and any other code returns false so the
     * call counts as unhandled.
     */
    @Override
    public final boolean I(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            h9.a_2 stateWrapper = getStateWrapper();
            parcel2.writeNoException();
            com.google.android.gms.internal.cast.r0_2.e(parcel2, stateWrapper);
        } else if (i == 2) {
            int readInt = parcel.readInt();
            com.google.android.gms.internal.cast.r0_2.b(parcel);
            onCastStateChanged(readInt);
            parcel2.writeNoException();
        } else if (i != 3) {
            return false;
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(12451000);
        }
        return true;
    }
}
