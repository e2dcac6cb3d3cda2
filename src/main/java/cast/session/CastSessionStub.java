/*
 * Turns an IBinder into an ICastSession: null gives null, an ICastSession found locally under the
 * descriptor string is returned as is, and any other binder is wrapped in a CastSessionProxy.
 */
package cast.session;

import android.os.IBinder;
import android.os.IInterface;

public abstract class CastSessionStub extends com.google.android.gms.internal.cast.x_2 implements ICastSession {
    public static ICastSession asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(
                "com.google.android.gms.cast.framework.ICastSession");
        if (queryLocalInterface instanceof ICastSession) {
            return (ICastSession) queryLocalInterface;
        }
        return new CastSessionProxy(iBinder);
    }

    protected CastSessionStub() {
        super(null);
    }
}
