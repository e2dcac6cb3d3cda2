package cast.session;

import android.os.IInterface;

import wrapping.WrappedObject;

/**
 * Binder-facing controller interface for a session.
 */
public interface SessionController extends IInterface {
    WrappedObject getWrappedContext();
    void stop();
    void release();

}
