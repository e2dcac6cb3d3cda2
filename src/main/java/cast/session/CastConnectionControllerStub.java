package cast.session;

import android.os.Parcel;

import com.google.android.gms.internal.cast.r0_2;
import com.google.android.gms.internal.cast.x_2;

import com.google.android.gms.cast.LaunchOptions;

public abstract class CastConnectionControllerStub extends x_2 implements CastConnectionController {
    public CastConnectionControllerStub() {
        super("com.google.android.gms.cast.framework.ICastConnectionController");
    }


    @Override
    public final boolean I(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                String namespace = data.readString();
                String message = data.readString();

                r0_2.b(data);
                sendMessage(namespace, message);
                break;
            case 2:
                String applicationId = data.readString();
                LaunchOptions launchOptions = (LaunchOptions) r0_2.a(data, LaunchOptions.CREATOR);

                r0_2.b(data);
                launchApp(applicationId, launchOptions);
                break;
            case 3:
                String targetApplicationId = data.readString();
                r0_2.b(data);
                stopApp(targetApplicationId);
                break;
            case 4:
                int mode = data.readInt();
                r0_2.b(data);
                setPlaybackMode(mode);
                break;
            // Code 5 reads no arguments and answers with a fixed integer after the no-exception
            // marker; it returns at once so the shared reply write below is not added a second
            // time.
            case 5:
                reply.writeNoException();
                reply.writeInt(12451000);
                return true;
            // Unknown codes return false and leave reply untouched.
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
