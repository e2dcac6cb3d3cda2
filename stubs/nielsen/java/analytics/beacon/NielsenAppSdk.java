/*
 * The constructor ignores its arguments, getVersion gives a fixed string and isEnabled is always
 * false.
 */
package analytics.beacon;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the Nielsen app SDK's measurement object, which can't be had (it is not served).
 * It holds only the members that the app calls; it measures nothing and sends nothing.
 */
public class NielsenAppSdk {

    public NielsenAppSdk(Context context, JSONObject appInfo, ResultCallback callback) {
    }

    public String getVersion() {
        return "stand-in";
    }

    public boolean isEnabled() {
        return false;
    }

    public void loadChannelMetadata(JSONObject channelMetadata) {
    }

    public void loadMetadata(JSONObject metadata) {
    }

    public void setPlayheadPosition(int playhead) {
    }

    public void stop() {
    }

    public void end() {
    }
}
