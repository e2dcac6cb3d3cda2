/*
 * Client side of ICastSession over an IBinder: each method fills the parcel from I() with its
 * arguments in a fixed order and hands it to Q with its own code, from 1 for requestStart to 6 for
 * notifyConnectionChange.
 */
package cast.session;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CastSessionProxy extends com.google.android.gms.internal.cast.a_2 implements ICastSession {
    public CastSessionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void attachCallback(v8.b_2 callback) throws RemoteException {
        Parcel parcel = I();
        com.google.android.gms.internal.cast.r0_2.c(parcel, callback);
        Q(3, parcel);
    }

    @Override
    public final void notifyConnectionChange(boolean z, int i) throws RemoteException {
        Parcel parcel = I();
        ClassLoader classLoader = com.google.android.gms.internal.cast.r0_2.a;
        // The boolean travels as an int, 1 for true and 0 for false.
        parcel.writeInt(z ? 1 : 0);
        // The error state argument is not sent; a zero is always written.
        parcel.writeInt(0);
        Q(6, parcel);
    }

    @Override
    public final void requestStart(Bundle bundle) throws RemoteException {
        Parcel parcel = I();
        // The bundle argument is not sent; a null parcelable is always written.
        com.google.android.gms.internal.cast.r0_2.c(parcel, null);
        Q(1, parcel);
    }

    @Override
    public final void sendCustomMessage(m8.d_2 data, String str, String str2, boolean z) throws RemoteException {
        Parcel parcel = I();
        com.google.android.gms.internal.cast.r0_2.c(parcel, data);
        parcel.writeString(str);
        parcel.writeString(str2);
        parcel.writeInt(z ? 1 : 0);
        Q(4, parcel);
    }

    @Override
    public final void setSessionState(int i) throws RemoteException {
        Parcel parcel = I();
        parcel.writeInt(i);
        Q(5, parcel);
    }

    @Override
    public final void setStatus(int i) throws RemoteException {
        Parcel parcel = I();
        parcel.writeInt(i);
        Q(2, parcel);
    }
}
