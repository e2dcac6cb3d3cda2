/*
 * Resends one stored pending ping and then settles its record according to the outcome. The
 * constructor builds a MeterRequest with a 60000 timeout and registers this uploader in the shared
 * pendingMap under recordId. resend() hands the payload to that request, and the response
 * callbacks do the rest. On success the record is deleted, and its id goes to retryIds if the
 * database was not writable around the delete. On failure a retryable payload is rewritten into
 * the record; otherwise the record is deleted.
 */
package analytics.beacon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to handle the pending database uploads
 **/

class PendingUploader extends AbstractResponseListener {

    private Logger log = null;
    private Map pendingMap = null;
    /**
     * Shared list from the caller; onSuccess adds the ids of records whose deletion may not have
     * taken effect.
     */
    private List retryIds = null;
    /**
     * Created per uploader, so it holds only status codes from this uploader's own failures, keyed
     * by recordId.
     */
    private Map responseMap = null;
    private MeterRequest request = null;
    private int pingType = 21;   // type of ping to send
    private boolean retryNeeded = false;        // used to store the retry need
    private String sourceTag = "";
    private String urlTag = "";
    private int sequence = 0;
    private Long recordId = -1L;        // record id, corresponds to the db row id
    private String payload = null;
    private long timestamp = 0;

    /**
     * deviceId is stored as recordId; parameter1 serves as both the HTTP method and sourceTag, and
     * parameter2 as the request's device id and urlTag; saveRecord writes these back on a retry.
     */
    public PendingUploader(RequestManager requestManager, String payloadString, long deviceId, int pingClass, int id, long timeStamp, String parameter1,
                           String parameter2, Logger logger, Map pendingItems, List pendingIds) {

        super("AppTaskPendingUploader", logger);

        if (logger != null) {
            log = logger;
        }

        pendingMap = pendingItems;
        retryIds = pendingIds;
        responseMap = new HashMap();

        /**
         * Construct the request
         **/

        int timeout = 60000;

        request = new MeterRequest("AppTaskPendingUploader", this, timeout, timeout, false, log, requestManager);
        request.setDeviceId(parameter2);
        request.setMethod(parameter1);
        recordId = deviceId;

        // Registration happens before any response can arrive, so both callbacks can find and
        // remove this entry.
        if (pendingMap != null) {
            pendingMap.put(recordId, this);
        }

        pingType = pingClass;
        timestamp = timeStamp;
        payload = payloadString;
        sourceTag = parameter1;
        urlTag = parameter2;
        sequence = id;
    }

    @Override
    public void onStart(String type, long id) {
    }

    @Override
    public void onSuccess(String type, long id, ResponseInfo response) {

        log.logMessage('D', "PENDING UPLOAD ended successfully");

        log.logMessage('D', "Sent pending data ping successfully - %s", (payload == null || payload.isEmpty()) ? "EMPTY" : payload);

        DataProcessor dataProcessor = log.getDataProcessor();

        if (dataProcessor != null) {
            // Writability is checked before and after the delete; if either check fails the delete
            // may not have happened, so the id is kept in retryIds for a later attempt.
            boolean current_db_state = dataProcessor.isWritable();
            dataProcessor.deleteRecord(2, recordId);
            boolean new_db_state = dataProcessor.isWritable();

            if (!current_db_state || !new_db_state) {
                log.logMessage('W', "Writable database not available. Ping was sent but it may not have been deleted from pending table. Adding the record id - %d for later deletion when database becomes writable.", recordId);
                retryIds.add(recordId);
            }
            if (responseMap.containsKey(recordId)) {
                responseMap.remove(recordId);
            }

            if (pendingMap != null && pendingMap.containsKey(recordId)) {
                pendingMap.remove(recordId);
            }
        }
    }

    @Override
    public void onFailure(String type, long id, ResponseInfo response, Exception error) {

        boolean remove = true;

        // Type 13 pings are only logged on failure and then deleted, since remove stays true;
        // every other type goes through the retry decision below.
        if (pingType != 13) {
            log.logWithCode(9, 'E', "Failed sending data ping from PENDING table - %s", (payload == null || payload.isEmpty()) ? "EMPTY" : payload);

            // A status code from this response is stored so the branch below applies it to the
            // retry payload; failures without a response fall back to PingUtils.canRetry.
            if (response != null) {
                int responseCode = response.getStatusCode();
                responseMap.put(recordId, String.valueOf(responseCode));
            }

            Object responseCodes = responseMap.get(recordId);

            if (responseCodes != null) {
                String responseCodeStr = (String) responseCodes;
                payload = PingUtils.prepareRetry(payload);
                payload = PingUtils.applyResponseCode(payload, responseCodeStr);
                retryNeeded = true;
            } else if (PingUtils.canRetry(payload)) {
                payload = PingUtils.prepareRetry(payload);
                retryNeeded = true;
            } else {
                retryNeeded = false;
            }

            if (retryNeeded) {
                DataProcessor dataProcessor = log.getDataProcessor();
                if (dataProcessor != null) {
                    String encodedPayload = PingUtils.encodePayload(payload);
                    // The retry payload is encoded and saved under the same recordId, sequence,
                    // type, timestamp and tags, so the record keeps its identity for the next
                    // pass.
                    dataProcessor.saveRecord(2,
                            recordId.intValue(),
                            sequence,
                            pingType,
                            timestamp,
                            encodedPayload,
                            sourceTag,
                            urlTag);
                }
            }

            // The size is measured after the retry changes were applied to the payload.
            int payloadSize = PingUtils.payloadSize(payload);
            int max_payload_size = PingUtils.getMaxPayloadSize(log);

            // the pending record is dropped when no retry is allowed or the payload outgrows the allowed size
            remove = !retryNeeded || payloadSize > max_payload_size;
        } else {
            log.logMessage('W', "Failed sending error ping from PENDING table - %s", (payload == null || payload.isEmpty()) ? "EMPTY" : payload);
        }

        // The row is deleted only for error pings, non-retryable pings or payloads over the size limit. Retry payloads
        // within the limit stay in the table.
        if (remove) {

            DataProcessor dataProcessor = log.getDataProcessor();

            if (dataProcessor != null) {
                dataProcessor.deleteRecord(2, recordId);
            }
        }

        // The entry is removed from pendingMap after every failure, whether or not the record
        // stays.
        if (pendingMap != null) {
            if (pendingMap.containsKey(recordId)) {
                pendingMap.remove(recordId);
            }
        }
    }

    @Override
    public void onEnd(String type, long id) {
    }

    /**
     * Sends the current payload, which onFailure may have rewritten, with the stored type and
     * timestamp; a false setup is only logged and leaves the record and the pendingMap entry in
     * place.
     */
    public void resend() {

        if (request == null || !request.setup(2, payload, pingType, timestamp)) {
            log.logWithCode(9, 'E', "Failed sending message (for pending table): %s", payload);
        }
    }
}
