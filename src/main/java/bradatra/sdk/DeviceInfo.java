package bradatra.sdk;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import app.resources4.BoolResIds;

/**
 * Static class for getting device info.
 */
public abstract class DeviceInfo {
    /**
     * Returns the current platform (Android or Amazon)
     *
     * @return current platform (Android or Amazon)
     */
    public static String getPlatform() {
        String platformName;
        String manufacturer;
        manufacturer = Build.MANUFACTURER;
        // The match is exact and case-sensitive. Any other manufacturer string reports "android".
        platformName = manufacturer.equals("Amazon") ? "amazon-fire" : "android";
        return platformName;
    }

    public static String getDeviceType(Context context) {
        String deviceType;
        // TV is checked first, so a TV whose resources also set isTablet is still reported as
        // "androidtv".
        if (isTv(context)) {
            deviceType = "androidtv";
        } else if (isTablet(context)) {
            deviceType = "tablet";
        } else {
            deviceType = "smartphone";
        }
        return deviceType;
    }

    /**
     * Get the model of the device
     *
     * @return the model of the device
     */
    public static String getDeviceModel() {
        String buildManufactor;
        buildManufactor = Build.MANUFACTURER + "/" + Build.MODEL;
        return buildManufactor;
    }

    /**
     * Check if the application is running on tablet.
     *
     * @param context The activity context.
     * @return true if the application is running on tablet.
     */
    public static boolean isTablet(Context context) {
        // Reads a boolean resource, so the answer follows whichever resource qualifier matches the
        // current configuration.
        return context.getResources().getBoolean(BoolResIds.isTablet);
    }

    /**
     * Check if the application is running on android tv or google tv.
     *
     * @param context The activity context.
     * @return true if the application is running on android tv or google tv
     */
    public static boolean isTv(Context context) {
        UiModeManager uiModeManager;
        int currentMode;
        uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        currentMode = uiModeManager.getCurrentModeType();
        // Only television UI mode counts. Desk, car or watch modes return false.
        return (currentMode == Configuration.UI_MODE_TYPE_TELEVISION);
    }

}
