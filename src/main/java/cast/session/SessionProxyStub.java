package cast.session;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.cast.r0_2;
import com.google.android.gms.internal.cast.x_2;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class SessionProxyStub extends x_2 implements SessionProxy {

    public SessionProxyStub() {
        super("com.google.android.gms.cast.framework.ISessionProxy");
    }


    @Override
    public final boolean I(int code, Parcel data, Parcel reply, int flags) {
        // Shared by the five codes whose only argument is a Bundle.
        Bundle bundle;
        switch (code) {
            case 1:
                IObjectWrapper wrappedSession = getWrappedSession();
                reply.writeNoException();
                r0_2.e(reply, wrappedSession);
                return true;
            // Codes follow their own numbering, not the declaration order in SessionProxy: 2 is
            // starting, 3 ended, 7 resumed, 8 updated and 9 resume failed, and callers must send
            // these same numbers.
            case 2:
                bundle = (Bundle) r0_2.a(data, Bundle.CREATOR);

                r0_2.b(data);
                onSessionStarting(bundle);
                break;
            case 3:
                bundle = (Bundle) r0_2.a(data, Bundle.CREATOR);

                r0_2.b(data);
                onSessionEnded(bundle);
                break;
            case 4:
                boolean muted = r0_2.f(data);

                r0_2.b(data);
                setMuted(muted);
                break;
            case 5:
                long sessionTimestamp = getSessionTimestamp();
                reply.writeNoException();
                reply.writeLong(sessionTimestamp);
                return true;
            // Code 6 reads nothing and replies with a fixed integer.
            case 6:
                reply.writeNoException();
                reply.writeInt(12451000);
                return true;
            case 7:
                bundle = (Bundle) r0_2.a(data, Bundle.CREATOR);

                r0_2.b(data);
                onSessionResumed(bundle);
                break;
            case 8:
                bundle = (Bundle) r0_2.a(data, Bundle.CREATOR);

                r0_2.b(data);
                onSessionUpdated(bundle);
                break;
            case 9:
                bundle = (Bundle) r0_2.a(data, Bundle.CREATOR);

                r0_2.b(data);
                onSessionResumeFailed(bundle);
                break;
            // Unknown codes return false and write nothing to reply.
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
