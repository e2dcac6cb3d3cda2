package bradatra.sdk;

import android.content.Context;
import android.provider.Settings;

/**
 * Static class for getting the id that the backend knows this device by.
 */
public abstract class DeviceIdProvider {
    /**
     * Returns the device's Android id, which stays the same for this app on this device.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
