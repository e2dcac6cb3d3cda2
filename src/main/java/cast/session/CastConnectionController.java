/*
 * Declares the remote-callable operations for a cast connection: launching or stopping an app,
 * sending a message on a namespace, and setting a playback mode.
 */
package cast.session;

import android.os.IInterface;

import com.google.android.gms.cast.LaunchOptions;

public interface CastConnectionController extends IInterface {
    void launchApp(String applicationId, LaunchOptions launchOptions);
    void stopApp(String applicationId);
    void sendMessage(String namespace, String message);
    void setPlaybackMode(int mode);
}
