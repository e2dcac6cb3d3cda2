/*
 * Supplies a device identifier and a limit-ad-tracking state, using the Google Play Services
 * advertising id client first and Android secure settings as the fallback. getAdvertisingId tries
 * the advertising id, then the Android id, and records on the shared AppConfig which source
 * produced the value: "g", "s" or "n" when neither did. getLimitAdTrackingState reads a secure
 * setting on devices whose make contains "amazon" and otherwise asks the advertising id client.
 * canQueryAdApi is shared state: after an unexpected failure it stops further client queries. Both
 * methods get the config through the logger and return their defaults when the logger has no
 * config.
 */
package analytics.beacon;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Locale;

public class AdvertisingIdProvider implements AdvertisingIdSource {

    /**
     * Used for every Play Services call and for the content resolver that reads secure settings.
     */
    public Context context;
    public AppApi logger;
    /**
     * Starts true and is cleared only when getLimitAdTrackingState hits an unexpected Exception or
     * Error. After that, non-Amazon devices get 0 without a new query for as long as this instance
     * lives.
     */
    public boolean canQueryAdApi = true;
    /**
     * Written only on the Amazon path of getLimitAdTrackingState. It becomes true when the setting
     * reads 0 or 1.
     */
    public boolean limitAdTracking = false;

    public AdvertisingIdProvider(Context context, AppApi logger) {
        this.context = context;
        this.logger = logger;
        DebugLog.log('D', "Loaded User Tracking Module --> AppSdkAdSupport");
    }

    @Override
    public String getAdvertisingId() {
        // Stays empty when there is no config, and the source state is then left untouched.
        String advertisingId = "";
        AppConfig config = logger.getAppConfig();
        if (config != null) {
            // Set before either lookup, so the state remains "n" if both lookups come back null or
            // empty.
            config.setSourceState("n");
            advertisingId = fetchAdvertisingId();
            // fetchAdvertisingId returns "" on every caught failure, so this check covers failures
            // as well as a missing id.
            if ((advertisingId == null) || advertisingId.isEmpty()) {
                advertisingId = fetchAndroidId();
                if ((advertisingId == null) || advertisingId.isEmpty()) {
                    // Neither source gave an id: the null or empty Android id is returned and the
                    // state stays "n".
                    return advertisingId;
                }
                config.setSourceState("s");
                return advertisingId;
            }
            config.setSourceState("g");
        }
        return advertisingId;
    }

    @Override
    public boolean isPlayServicesAvailable() {
        boolean isPlayServiceAvailable = false;
        try {
            // Any status other than SUCCESS is logged with its numeric code and leaves the result
            // false.
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            if (status == com.google.android.gms.common.ConnectionResult.SUCCESS) {
                isPlayServiceAvailable = true;
            } else {
                logger.log('W', "Google Play Services are not available. GoogleApiAvailability returned StatusCode : %d", status);
            }
        } catch (Exception e) {
            // Errors are caught as well as exceptions, so a failing check yields false instead of
            // propagating to the caller.
            logger.log('W', "Exception occured while accessing Google Play Services - %s ", e.getMessage());
        } catch (Error error) {
            logger.log('W', "Error occured while accessing Google Play Services - %s ", error.getMessage());
        }
        return isPlayServiceAvailable;
    }

    @Override
    public int getLimitAdTrackingState() {
        int tempLimitAdTrackingState = 0;
        AppConfig config = logger.getAppConfig();
        if (config != null) {
            // The make is lowercased before the substring test, so "Amazon" and "AMAZON" both
            // match.
            String deviceManufacture = config.getDeviceMake().toLowerCase(Locale.getDefault());
            if (deviceManufacture.contains("amazon")) {
                // The raw value is 0, 1, or 2 when the setting is absent, and it is returned to
                // the caller unchanged.
                tempLimitAdTrackingState = fetchAmazonLimitAd();
                // limit ad tracking is on if Amazon Limit Ad setting is ON or Not Set
                limitAdTracking = (tempLimitAdTrackingState == 0 || tempLimitAdTrackingState == 1) ? true : false;
            } else if (canQueryAdApi) {
                try {
                    // The advertising id client throws IllegalStateException when it is called on
                    // the main thread. That case lands in the first catch below.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (adInfo != null) {
                        // Maps the user's opt-out flag to 1 and everything else to 0.
                        tempLimitAdTrackingState = adInfo.isLimitAdTrackingEnabled() ? 1 : 0;
                        logger.log('D', "Limit Ad Tracking State --> %s ", tempLimitAdTrackingState);
                    }
                } catch (IllegalStateException e) {
                    // Treated as transient: it is only logged, so canQueryAdApi stays true and the
                    // next call queries again.
                    logger.log('W', "Unable to fetch Limit Ad Tracking State. IllegalStateException occurred : %s ", e.getMessage());
                } catch (IOException e2) {
                    logger.log('W', "Unable to fetch Limit Ad Tracking State. Could not connect to Google Play Services. IOException occurred : %s ", e2.getMessage());
                } catch (Exception exception) {
                    // Any other failure disables the client query for later calls on this
                    // instance.
                    canQueryAdApi = false;
                    logger.log('W', "Unable to fetch Limit Ad Tracking State. Exception occurred while accessing Google Play Services - %s ", exception.getMessage());
                } catch (Error error) {
                    canQueryAdApi = false;
                    logger.log('W', "Unable to fetch Limit Ad Tracking State. Error occurred while accessing Google Play Services - %s ", error.getMessage());
                }
            }
        }
        // The result is 0 when there is no config, when the query fails, or when the query is
        // skipped.
        return tempLimitAdTrackingState;
    }

    @Override
    public String getAndroidId() {
        return fetchAndroidId();
    }

    /**
     * Returns the Play Services advertising id and logs it at debug level. A null Info or any
     * caught failure gives "".
     */
    public final String fetchAdvertisingId() {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null) {
                String adId = adInfo.getId();
                logger.log('D', "Advertising Id --> %s ", adId);
                return adId;
            }
        } catch (IOException exception) {
            logger.log('W', "Unable to fetch Advertising Id. Could not connect to Google Play Services. IOException occurred : %s ", exception.getMessage());
        } catch (GooglePlayServicesRepairableException exception) {
            logger.log('W', "Unable to fetch Advertising Id. Could not connect to Google Play Services. GooglePlayServicesRepairableException occurred : %s ", exception.getMessage());
        } catch (GooglePlayServicesNotAvailableException exception) {
            logger.log('W', "Unable to fetch Advertising Id. Google Play Services not available. GooglePlayServicesNotAvailableException occurred : %s ", exception.getMessage());
        } catch (Exception exception) {
            logger.log('W', "Unable to fetch Advertising Id. Could not access Google Play Services. Exception occurred : %s ", exception.getMessage());
        } catch (Error error) {
            logger.log('W', "Unable to fetch Advertising Id. Could not access Google Play Services. Error occurred : %s ", error.getMessage());
        }
        return "";
    }

    public final int fetchAmazonLimitAd() {
        // The fallback of 2 for an absent setting lets callers tell "not set" apart from the
        // stored 0 or 1.
        int limitAdTrackingState = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 2);
        logger.log('D', "Limit Ad Tracking State for Amazon Device --> %s ", limitAdTrackingState);
        return limitAdTrackingState;
    }

    public final String fetchAndroidId() {
        // The result may be null; getAdvertisingId treats null the same as empty.
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        logger.log('D', "Android Id --> %s ", androidId);
        return androidId;
    }

}
