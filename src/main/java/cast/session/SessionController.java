/*
 * Declares a session's remote controls: fetch its wrapped context, stop it, or release it.
 */
package cast.session;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface SessionController extends IInterface {
    IObjectWrapper getWrappedContext();
    void stop();
    void release();

}
