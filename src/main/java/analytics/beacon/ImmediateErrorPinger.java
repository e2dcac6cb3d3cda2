package analytics.beacon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects error pings keyed by code and sends them straight away; errors waiting in errorPings
 * are dropped only after a send attempt gets through all the checks.
 */
public class ImmediateErrorPinger {
    public Logger sdk;
    public RequestManager pingQueue;
    public JSONArray errorPings;

    public ImmediateErrorPinger(Logger sdk) {
        this.sdk = sdk;
        errorPings = new JSONArray();
        // A separate request queue for error pings, so they do not wait behind other traffic.
        pingQueue = new RequestManager(2, sdk);
    }

    /**
    * Cleans the immediate error pings
    */
    public final void clearPings() {
        if(errorPings != null) {
            errorPings = new JSONArray();
        }
    }

    /**
    * Add an error to the error queue and send the pending pings.
    * Can only have 1 error per code. If another error of the same code comes
    * in it will update the existing error.
    * @param error An error JSONObject with a Code and Description
    */
    public boolean sendImmediateError(JSONObject error) {
        String errorDescription;
        int errorCode;

        if(error == null) {
            sdk.log('W', "Could not send immediate error pings as the error info  JSONObject is null!");
            return false;
        }

        try {
            //Retreive the error info & set defaults.
            errorCode = error.has("Code") ? error.getInt("Code") : 0;
            errorDescription = "";
            if (error.has("Description")) {
                errorDescription = error.getString("Description");
                // A present but empty Description rejects the error; an absent Description is
                // allowed and stays empty.
                if(errorDescription == null || errorDescription.isEmpty()) {
                    sdk.log('W', "Could not send immediate error pings as the error description in the error info  JSONObject is null or empty!");
                    return false;
                }
            }

            //Construct the error object
            JSONObject newError = new JSONObject();
            newError.put("Code", errorCode);
            newError.put("Description", errorDescription);
            newError.put("Timestamp", SdkUtils.getTimestamp());
            // Timestamp2 and Timestamp3 start at 0 and are filled only as repeats shift older
            // times down.
            newError.put("Timestamp2", 0);
            newError.put("Timestamp3", 0);
            newError.put("Count", 1);

            //See if we already have this error logged. If so update existing error
            if(errorPings != null) {
                for (int i = 0; i < errorPings.length(); i++) {
                    JSONObject existingError = errorPings.getJSONObject(i);
                    if (existingError != null && newError.getInt("Code") == existingError.getInt("Code")) {
                        // Shifts a three-slot history newest-first: for example, times 300, 200
                        // and 100 become 400, 300 and 200 when the error repeats at 400.
                        existingError.put("Timestamp3", existingError.getLong("Timestamp2"));
                        existingError.put("Timestamp2", existingError.getLong("Timestamp"));
                        existingError.put("Timestamp", newError.getLong("Timestamp"));
                        existingError.put("Description", newError.getString("Description"));
                        existingError.put("Count", existingError.getInt("Count") + 1);
                        // Every accepted error triggers a send of all pending errors, not just
                        // this one.
                        sendPendingPings();
                        return true;
                    }
                }

                //Error doesn't exist, add it in.
                errorPings.put(newError);
                sendPendingPings();
                return true;
            }
        }
        catch (JSONException ex) {
            sdk.logException(ex, 'W', "Immediate Error Ping sending failed because of a JSONException.");
        }
        catch (Exception ex) {
            sdk.logException(ex, 'W', "Immediate Error Ping sending failed because of an Exception.");
        }
        // Reached after a JSON failure, or when errorPings is null, in which case nothing is
        // stored.
        return false;
    }
    
    /**
    * Takes the error JSONObject and converts it into a URL.
    * @param error The error JSONObject to build the URL from.
    * @return The error url, or an empty string.
    */
    public final String buildErrorUrl(JSONObject error) {
        String errorUrl = "";
        if (error == null)
            return errorUrl;

        int errorCode = error.getInt("Code");
        int count = error.getInt("Count");
        long t1 = error.getLong("Timestamp");
        long t2 = error.getLong("Timestamp2");
        long t3 = error.getLong("Timestamp3");
        String errorMsg = error.getString("Description");
        SdkState state = sdk.getSdkState();
        if(state == null) {
            sdk.log('E', "There is no AppConfig object. Hence Immediate Error Ping can't be parsed.");
            return errorUrl;
        }

        ConfigStore config = state.getConfigStore();
        SdkUtils utils = sdk.getUtils();
        if (config != null && utils != null) {
            // The message packs all fields into one string, e.g.
            // "code=5,count=2,t1=400,t2=300,t3=0,msg=x".
            String errorMessage = "code=" + errorCode + ",count=" + count + ",t1=" + t1 + ",t2=" + t2 + ",t3=" + t3 + ",msg=" + errorMsg;
            // The values are written into the shared config store, so the template parse below
            // substitutes them into nol_errorURL.
            config.setValue("nol_errorMessage", errorMessage);
            config.setValue("nol_bldv", utils.getBuildVersion());
            errorUrl = config.getValue("nol_errorURL");
            errorUrl = config.parse(errorUrl);
            errorUrl += SdkUtils.getUrlSuffix();
            // An empty result is passed on, and enqueue then refuses it.
            if (!errorUrl.isEmpty())
                sdk.log('I', "Immediate ErrorPing generated and parsed : (%s)", errorUrl);
        }
        else {
            sdk.log('E', "There is no dictionary or utils object. Hence Immediate Error Ping can't be parsed.");
        }
        return errorUrl;
    }

    /**
    * Builds the pending error pings into URLs and sends them.
    * Will do nothing if the error pings are empty.
    */
    public void sendPendingPings() {
        // Each early return leaves errorPings intact, so errors gather and are retried on the next
        // call.
        try {
            if(sdk.getSdkState() == null) {
                sdk.log('W', "Could not send immediate error pings as AppConfig object is null!");
                return;
            }

            SdkUtils utils = sdk.getUtils();
            if(utils == null) {
                sdk.log('W', "Could not send immediate error pings as AppUtil object is null!");
                return;
            }

            if(!AppSdkHolder.getInstance().isNetworkAvailable()) {
                sdk.log('W', "Could not send immediate error pings as network is not available!");
                return;
            }

            if(utils.isDisabled()) {
                sdk.log('W', "Could not send immediate error pings as AppSDK is disabled!");
                return;
            }

            if(errorPings != null) {
                for (int i = 0; i < errorPings.length(); i++) {
                    String errorUrl = buildErrorUrl(errorPings.getJSONObject(i));
                    ErrorPingRequest request = new ErrorPingRequest();
                    if(request.enqueue(errorUrl))
                        sdk.log('D', "Immediate Error Ping request successfully placed on async queue");
                    else
                        sdk.log('W', "Failed placing Immediate Error Ping request on async queue! ");
                }
                // Clears after queueing, even if some enqueues failed, so failed pings are not
                // retried.
                clearPings();
            }
        }
        catch (Exception ex) {
            // The broad catch keeps send failures from reaching sendImmediateError's caller.
            sdk.logError(ex, 6, 'E', "Immediate Error Ping sending failed because of an Exception.");
        }
    }

    /**
    * ErrorPingRequest inner class used to send the Immediate Error Pings
    * asynchronously.
    */
    public class ErrorPingRequest extends AbstractResponseListener {
        public MeterRequest request;

        public ErrorPingRequest() {
            super("ImmediateErrorPingRequest", sdk);
        }

        public boolean enqueue(String url) {
            boolean retCode = false;
            // Empty URLs and a missing queue make enqueue return false without creating a request.
            if(pingQueue != null && (url != null && !url.isEmpty())) {
                // Both 2000 values are passed as timeouts, and the request runs on the dedicated
                // error queue.
                request = new MeterRequest("ImmediateErrorPingRequest", this, 2000, 2000, false, sdk, pingQueue);
                // The ping is sent as POST
                request.setMethod("POST");
                retCode = request.setup(6, url, 21, -1L);
            }
            return retCode;
        }

        /**
        * Called when this request has been sent successfully.
        */
        @Override
        public void onCompleted(String pings, long totalTime, ResponseInfo responseInfo) {
            if(sdk != null)
                sdk.log('D', "Immediate Error Ping request sent successfully!");
        }

        /**
        * Called when this request has failed.
        */
        @Override
        public void onFailed(String pings, long totalTime, ResponseInfo responseInfo, Exception failedReason) {
            if(sdk != null)
                sdk.log('W', "Error occurred while sending Immediate Error Ping request!");
        }

        @Override
        public void onStarted(String pings, long totalTime) { }

        @Override
        public void onCancelled(String pings, long totalTime) { }
    }
}
