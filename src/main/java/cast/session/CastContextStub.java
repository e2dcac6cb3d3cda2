/*
 * Turns an IBinder into an ICastContext: null gives null, an ICastContext found locally under the
 * descriptor string is returned as is, and any other binder is wrapped in a CastContextProxy.
 */
package cast.session;

import android.os.IBinder;
import android.os.IInterface;

public abstract class CastContextStub extends com.google.android.gms.internal.cast.x_2 implements ICastContext {
    public static ICastContext asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(
                "com.google.android.gms.cast.framework.ICastContext");
        if (queryLocalInterface instanceof ICastContext) {
            return (ICastContext) queryLocalInterface;
        }
        return new CastContextProxy(iBinder);
    }

    protected CastContextStub() {
        super(null);
    }
}
