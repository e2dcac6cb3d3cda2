/*
 * Sends one EMM ping through DataProcessor as a GET request, but only when the current sfcode
 * appears in the configured EMM sfcode list. FPID mode needs the enableFpid flag, a configured
 * FPID URL and a non-empty fpid from setFpid. In FPID mode the FPID URL is used, and the ping is
 * held back until the TTL measured from setLastPingTime's value has passed; otherwise the EMM URL
 * is used with no TTL check. The caller supplies the last ping time and reads getCurrentTime and
 * getResolvedFpid after sendPing. Config params are saved before initParams and restored
 * afterwards, so those changes last only for this ping.
 */
package analytics.beacon;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

class EmmPing {
    private Logger log;
    /**
     * Empty until setFpid is called; an empty fpid turns FPID mode off in isFpidEnabled.
     */
    private String fpid = "";
    private String lastPingTime = "";
    private String currentTime = "";
    /**
     * Stays null until a ping succeeds; getResolvedFpid falls back to lastPingTime while it is
     * null.
     */
    private String resolvedFpid = null;

    EmmPing(Logger logger) {
        if (logger != null) {
            log = logger;
        }
    }

    void setFpid(String fpid) {
        this.fpid = fpid;
    }

    /**
     * Method to send EMM ping
     **/

    boolean sendPing() {

        boolean isPingSuccess = false;

        if (log != null) {
            SdkState sdkState = log.getSdkState();
            DataProcessor dataProcessor = log.getDataProcessor();
            SdkUtils sdkUtils = log.getSdkUtils();

            if (sdkState != null && dataProcessor != null && sdkUtils != null) {
                ConfigStore config = sdkState.getConfigStore();

                if (config != null) {

                    // nol_emmsfcodelist is read as a JSON array of sfcodes, matched ignoring case.
                    String sfcode = config.getString("nol_sfcode");
                    String emmSfcode = config.getString("nol_emmsfcodelist");

                    if (!isSfCodeListed(sfcode, emmSfcode)) {
                        log.logMessage('D', "Unable to process Emm ping as current sfcode (%s) is not present in emm sfcode list (%s)", sfcode, emmSfcode);
                        return false;        // return from here if current sfcode is not present in emm sfcode list.
                    }

                    boolean isFpidEnabled = isFpidEnabled(config);

                    // The TTL is checked only in FPID mode, so a plain EMM ping goes out on each
                    // call whose sfcode is listed.
                    if (isFpidEnabled && !isTtlExpired(config)) {
                        log.logMessage('D', "Unable to process Emm ping as it's TTL is not expired ! ");
                        return false;
                    }

                    String urlValue = null;

                    // The params saved here are restored at the end whether or not a message was
                    // sent; the early returns above come before this save, so nothing needs
                    // restoring there.
                    HashMap oldParams = SdkUtils.saveParams(config);
                    SdkUtils.initParams(log, config);

                    if (isFpidEnabled) {
                        urlValue = config.getString("nol_fpidURL_app");
                    } else {
                        urlValue = config.getString("nol_emmURL_app");
                    }

                    if (urlValue != null && !urlValue.isEmpty()) {
                        // nol_fpid is set just before fetchUrl and removed only after a successful
                        // send.
                        config.putString("nol_fpid", fpid);
                        String message = config.fetchUrl(urlValue);
                        if (!message.isEmpty()) {
                            // Sent as a GET stamped with the current time and the device id.
                            dataProcessor.sendRequest(1,
                                    -1,
                                    15,
                                    SdkUtils.getTime(),
                                    message,
                                    "GET",
                                    sdkUtils.getDeviceId());

                            log.logMessage('D', "Emm ping generated");

                            // currentTime changes only on success, so getCurrentTime keeps the
                            // time of the last ping sent.
                            currentTime = String.valueOf(SdkUtils.getTime());

                            // With an fpid, resolvedFpid takes lastPingTime if it is non-null,
                            // else currentTime, e.g. "5000" rather than "9000", and null gives
                            // "9000"; without an fpid it becomes the empty fpid.
                            if (!fpid.isEmpty()) {
                                resolvedFpid = (lastPingTime != null) ? lastPingTime : currentTime;
                            } else {
                                resolvedFpid = fpid;
                            }
                            config.remove("nol_fpid");
                            isPingSuccess = true;
                        }
                    } else {
                        log.logMessage('D', "Emm ping is disabled");
                    }
                    SdkUtils.restoreParams(config, oldParams);
                }
            }
        }

        return isPingSuccess;
    }

    /**
     * method to determine if the EMM TTL is expired
     **/
    private boolean isTtlExpired(ConfigStore config) {

        boolean isExpired = false;

        // A missing TTL defaults to 0 and an empty lastPingTime counts as 0; e.g. lastPing 1000,
        // ttl 3600 and now 4000 give 3000, which is not over 3600, so the ping waits. A
        // non-numeric lastPingTime makes Long.parseLong throw.
        long ttl = config.getLong("nol_emm_ttl", 0);
        long lastPing = (lastPingTime != null && !lastPingTime.isEmpty()) ? Long.parseLong(lastPingTime) : 0;

        if ((SdkUtils.getTime() - lastPing) > ttl) {
            isExpired = true;
        }

        return isExpired;
    }

    /**
     * method to verify if the sfcode is present on the EMM sfcode list
     **/

    private boolean isSfCodeListed(String sfCode, String emmSfCode) {
        boolean listed = false;
        // A null or empty list, invalid JSON or no case-insensitive match all give false, and JSON
        // errors are logged.
        if (emmSfCode != null && !emmSfCode.isEmpty()) {
            try {
                JSONArray sfCodesAr = new JSONArray(emmSfCode);
                for (int i = 0; i < sfCodesAr.length(); i++) {
                    String rSfCode = sfCodesAr.getString(i);
                    if (rSfCode.equalsIgnoreCase(sfCode)) {        // ignore case value
                        listed = true;
                        break;
                    }
                }
            } catch (JSONException jex) {
                log.logException(jex, 'E', "JSON Exception occurred while validating Emm sfcode list for Emm ping - (%s)", jex.getMessage());
            }
        }
        return listed;
    }

    String getCurrentTime() {
        return currentTime;
    }

    void setLastPingTime(String time) {
        lastPingTime = time;
    }

    /**
     * Method that determines if FID is enabled or not
     **/

    private boolean isFpidEnabled(ConfigStore config) {

        // enableFpid is parsed with false as the default, and FPID mode also needs the FPID URL
        // and a non-empty fpid.
        String cFpidFlag = config.getString("enableFpid");
        boolean fpidFlag = SdkUtils.parseBoolean(cFpidFlag, false);
        String fpidUrl = config.getString("nol_fpidURL_app");

        return (fpidFlag && fpidUrl != null && !fpidUrl.isEmpty() && (fpid != null && !fpid.isEmpty()));
    }

    String getResolvedFpid() {
        // Before any successful ping this returns lastPingTime, or an empty string when that is
        // null.
        String fpid = (resolvedFpid == null) ? ((lastPingTime != null) ? lastPingTime : "") : resolvedFpid;
        return fpid;
    }
}
