package cast.session;

import android.os.IInterface;

import launch.LaunchConfig;

/**
 * Commands sent over the controller, dispatched by CastConnectionControllerStub codes 1 through 4.
 */
public interface CastConnectionController extends IInterface {
    void launchApp(String applicationId, LaunchConfig launchOptions);
    void stopApp(String applicationId);
    void sendMessage(String namespace, String message);
    void setPlaybackMode(int mode);
}
