/*
 * Callback for int cast state changes, plus a state wrapper getter.
 */
package cast.session;

import android.os.IInterface;

public interface ICastStateListener extends IInterface {

    h9.a_2 getStateWrapper();

    void onCastStateChanged(int castState);
}
