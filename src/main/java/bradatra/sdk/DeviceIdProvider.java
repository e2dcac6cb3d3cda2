/*
 * Returns a stable device id. It prefers the platform's Android id and falls back to a generated
 * UUID kept in private preferences.
 */
package bradatra.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Static class for getting the id that the backend knows this device by.
 */
public abstract class DeviceIdProvider {
    /**
     * Returns the device's Android id, which stays the same for this app on this device. A device
     * that has none gets a random id, kept in the app's preferences so that it stays the same too.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            return androidId;
        }
        SharedPreferences preferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("device_id", null);
        // Only the first call that finds no Android id and no stored value generates a UUID. Later
        // calls read the stored one, which lasts until the app's data is cleared.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply writes to disk in the background, and later reads in this process see the
            // value at once.
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }
}
