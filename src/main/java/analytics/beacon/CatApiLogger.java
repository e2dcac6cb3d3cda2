/*
 * Queues named API calls, each with an optional value, and a background thread turns each one into
 * a POST ping built from the nol_catURL config entry. Callers go through logApi or logApiValue
 * into enqueueApiInfo. That method accepts items only while loggingState is -1 or 1, and only
 * after initQueueManager has created the QueueManager. stop() sets state 1, starts the thread and
 * enables processing with config loaded from the SDK state. start() sets state 0 and closes the
 * queue with a stop marker. The outer log, config and requestManager fields are shared with the
 * inner thread and request classes, and the thread clears them when it finishes.
 */
package analytics.beacon;

import android.content.Context;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Class to send ping notification to nol_catURL on API call
 **/

class CatApiLogger implements Lifecycle {

    /**
     * Stays null when the constructor receives a null logger, and is also cleared when the queue
     * thread finishes.
     */
    private Logger log;
    /**
     * Set by updateLoggingState(true) from loadConfig and read by sendCatPing, which does nothing
     * while it is null.
     */
    private ConfigStore config;
    private QueueManager queueManager;
    private RequestManager requestManager;
    /**
     * Starts at -1 before start or stop is called, is 0 after start and 1 after stop;
     * enqueueApiInfo accepts items only in states -1 and 1.
     */
    private int loggingState = -1;

    /**
     * One queued item: an API name and its value as text, both defaulting to empty strings, plus a
     * stopSignal flag that marks the entry close() uses to end the thread instead of sending a
     * ping.
     */
    private static class ApiInfo {
        ApiInfo() {
        }

        String getValue() {
            return value;
        }

        void setValue(String value) {
            this.value = value;
        }

        void setStopSignal(boolean stopSignal) {
            this.stopSignal = stopSignal;
        }

        String getName() {
            return name;
        }

        void setName(String name) {
            this.name = name;
        }

        boolean isStopSignal() {
            return stopSignal;
        }

        boolean stopSignal;
        String name = "";
        String value = "";
    }

    /**
     * Constructor
     **/

    CatApiLogger(Logger logger, Context context) {

        // The RequestManager built below receives log, so it gets null when the logger argument
        // was null.
        if (logger != null) {
            log = logger;
        }

        /**
         * Create a RequestManager to process outgoing requests
         **/

        requestManager = new RequestManager(2, log);
    }

    @Override
    public void start() {
        // State 0 makes enqueueApiInfo drop new items from here on, and an existing queue is then
        // closed so its thread can leave its loop.
        loggingState = 0;
        if (log != null) {
            log.logMessage('D', "CAT logging is disabled ! ");
        }
        if (queueManager != null) {
            shutdown();
        }
    }

    @Override
    public void stop() {
        // State 1 reopens enqueueApiInfo, while starting the thread and switching processing on
        // happen only when a logger is present.
        loggingState = 1;
        if (log != null) {
            log.logMessage('D', "CAT logging is enabled ! ");
            startQueue();
            updateLoggingState(true);
        }

    }

    void logApi(String api) {
        // Queued with an empty value, which enqueueApiInfo accepts; only a null value is rejected.
        enqueueApiInfo(api, "");
    }

    void logApiValue(String api, long value) {
        // The long is queued as decimal text, e.g. 42 becomes "42".
        enqueueApiInfo(api, String.valueOf(value));
    }

    void enqueueApiInfo(String api, String value) {

        // Null or empty names and null values are dropped without any log message.
        if (api != null && !api.isEmpty() && value != null) {

            if (loggingState != -1 && loggingState != 1) {
                return;
            }

            // Nothing is queued until initQueueManager has run, even when loggingState allows it.
            if (queueManager != null) {

                ApiInfo apiInfo = new ApiInfo();
                apiInfo.setName(api);
                apiInfo.setValue(value);

                boolean added = queueManager.enqueue(apiInfo);

                if (log != null) {
                    if (added) {
                        log.logMessage('D', "Successfully added the api info to queue ");
                    } else {
                        log.logMessage('D', "Failed to add the api info to queue ");
                    }
                }
            }
        }
    }

    /**
     * Must run first for enqueueApiInfo, startQueue, updateLoggingState or shutdown to have any
     * effect, since each of them checks queueManager for null.
     */
    void initQueueManager() {
        queueManager = createQueueManager();
    }

    void updateLoggingState(boolean state) {
        if (queueManager != null) {
            if (state) {
                // Config is reloaded only when enabling, so sendCatPing writes its keys into a
                // store built at that moment; disabling leaves config as it was.
                config = loadConfig();
            }
            queueManager.setProcessing(state);
        }
    }

    void shutdown() {
        if (queueManager != null) {
            queueManager.close();
        }
    }

    QueueManager createQueueManager() {
        return new QueueManager();
    }

    /**
     * Returns null when the logger, its SDK state or that state's ConfigStore is missing;
     * otherwise it returns a new ConfigStore built from the SDK's store, which sendCatPing then
     * writes into.
     */
    private ConfigStore loadConfig() {
        ConfigStore configStore = null;
        if (log != null) {
            SdkState sdkStateRef = log.getSdkState();
            if (sdkStateRef != null) {
                configStore = sdkStateRef.getConfigStore();
                if (configStore != null) {
                    configStore = new ConfigStore(configStore, log);
                }
            }
        }

        return configStore;
    }

    void startQueue() {
        if (queueManager != null) {
            // Thread.start may be called only once per thread, so a running queue is left alone; a
            // thread that has already finished is not alive either, and starting it again throws
            // IllegalThreadStateException.
            if (!queueManager.isAlive()) {
                queueManager.start();
            }
        }
    }

    /**
     *  class to handle all queue related activities
     */

    class QueueManager extends Thread {

        /**
         * Both flags are volatile because run() reads them on the queue thread while other threads
         * write them through close and setProcessing.
         */
        volatile boolean running = true;
        volatile boolean processing = false;
        /**
         * Holds at most 60 items; enqueue clears it when full rather than waiting for space.
         */
        private BlockingQueue<ApiInfo> queue;

        QueueManager() {
            queue = new ArrayBlockingQueue<ApiInfo>(60);
        }

        /**
         * Discards all pending items and forces processing on, so run() takes the stop marker next
         * and leaves its loop.
         */
        void close() {
            if (queue != null) {
                queue.clear();
                // running must be true here or enqueue would refuse the stop marker.
                running = true;
                processing = true;
                ApiInfo apiInfo = new ApiInfo();
                apiInfo.setStopSignal(true);
                enqueue(apiInfo);
            }
            if (log != null) {
                log.logMessage('D', "Closing AppCatApiLoggerQueueManager");
            }
        }

        void setProcessing(boolean processing) {
            this.processing = processing;
            if (log != null) {
                log.logMessage('D', this.processing ? "Enabled AppCatApiLoggerQueueManager queue processing" : "Disabled AppCatApiLoggerQueueManager queue processing");
            }
        }

        boolean enqueue(ApiInfo apiInfo) {

            if (running && queue != null && apiInfo != null) {
                try {
                    // At 60 items the whole backlog is dropped before adding, e.g. a 61st call
                    // leaves only that item queued, so put normally finds room at once.
                    if (queue.size() >= 60) {
                        queue.clear();
                    }
                    queue.put(apiInfo);
                    return true;
                } catch (InterruptedException iex) {
                    log.logMessage('D', "InterruptedException occurred while queuing the api info : %s (%s) ", apiInfo.getName(), apiInfo.getValue());
                } catch (Exception ex) {
                    log.logMessage('D', "Exception occurred while queuing the api info : %s (%s) ", apiInfo.getName(), apiInfo.getValue());
                }
            }

            return false;
        }

        @Override
        public void run() {

            if (log != null) {
                log.logMessage('D', "Started AppCatApiLoggerQueueManager thread");
            }

            // The loop keeps cycling while processing is false but takes items only while it is
            // true, so items wait in the queue until setProcessing(true).
            while (running) {
                try {
                    if (processing) {
                        ApiInfo apiInfo = queue.take();      // will wait if there is no apiInfo to dequeue
                        // The stop marker ends the loop, and no ping is sent for it.
                        if (apiInfo.isStopSignal()) {
                            running = false;
                            processing = false;
                        } else {
                            String name = apiInfo.getName();
                            String value = apiInfo.getValue();
                            if (name != null && !name.isEmpty() && value != null) {
                                sendCatPing(name, value);
                            }
                        }
                    }
                } catch (InterruptedException iex) {
                    // An interrupt is only logged and the loop continues; only the stop marker
                    // clears running.
                    if (log != null) {
                        log.logMessage('D', "InterruptedException occurred while de-queuing the api info : %s ", iex.getMessage());
                    }
                } catch (Exception ex) {
                    if (log != null) {
                        log.logMessage('D', "Exception occurred while de-queuing the api info : %s ", ex.getMessage());
                    }
                }
            }

            // Clearing the shared log, config and requestManager makes later sendCatPing and
            // CatPingRequest.sendPing calls return early; this happens only if log was still set.
            if (log != null) {
                log.logMessage('D', "Finished AppCatApiLoggerQueueManager thread");
                log = null;
                config = null;
                requestManager = null;
            }

        }

        void sendCatPing(String api, String value) {

            // Requires log and config to be set and a non-empty name with a non-null value.
            if (log == null || config == null || api == null || api.isEmpty() || value == null) {
                return;
            }

            String inst = "";
            String deviceID = "";

            // The device id and install id stay empty strings when SdkUtils is unavailable.
            SdkUtils utilRef = log.getSdkUtils();

            if (utilRef != null) {
                deviceID = utilRef.getDeviceId();
                inst = String.valueOf(utilRef.getInstId());
            }

            String sendTime = String.valueOf(SdkUtils.getSendTime());
            String types = api;
            String params = value;

            // These six keys are stored on config before nol_catURL is read and passed to
            // fetchUrl, and each ping overwrites the previous ping's values.
            config.putString("nol_eventtype", types);
            config.putString("nol_param1", params);
            config.putString("nol_param2", "");
            config.putString("nol_instid", inst);
            config.putString("nol_deviceId", deviceID);
            config.putString("nol_sendTime", sendTime);

            String catURL;

            catURL = config.getString("nol_catURL");

            // No ping is sent when nol_catURL is missing or empty, or when fetchUrl yields an
            // empty message.
            if (catURL == null || catURL.isEmpty()) {
                return;
            }

            String catMessage = config.fetchUrl(catURL);
            if (catMessage.isEmpty()) {
                return;
            }

            // A new CatPingRequest is created for each ping; true reflects only setup's result,
            // and delivery is reported later through onSuccess or onFailure.
            if (new CatPingRequest().sendPing(catMessage)) {
                if (log != null) {
                    log.logMessage('D', "CAT ping request successfully placed on async queue");
                }
            } else {
                if (log != null) {
                    log.logMessage('D', "Failed placing CAT ping request on async queue ! ");
                }
            }
        }
    }

    /**
     * This class is responsible for sending the CAT ping message
     */

    private class CatPingRequest extends AbstractResponseListener {

        CatPingRequest() {
            super("CatPingRequest", log);
        }

        @Override
        public void onStart(String type, long id) {
        }

        @Override
        public void onSuccess(String type, long id, ResponseInfo responseInfo) {
            if (log != null) {
                log.logMessage('D', "CAT ping request sent successfully !");
            }
        }

        @Override
        public void onFailure(String type, long id, ResponseInfo responseInfo, Exception e) {
            if (log != null) {
                log.logMessage('D', "Error occurred while sending CAT ping request !");
            }
        }

        @Override
        public void onEnd(String type, long id) {
        }

        /**
         * Keeps the last MeterRequest built by sendPing.
         */
        private MeterRequest request;

        /**
         * Returns false without building a request when requestManager has been cleared or the
         * message is null or empty; otherwise it POSTs the message with 2000 for both timeout
         * arguments and returns setup's result.
         */
        boolean sendPing(String message) {
            boolean isSuccess = false;

            if (requestManager != null && message != null && !message.isEmpty()) {
                request = new MeterRequest("CatPingRequest", this, 2000, 2000, false, log, requestManager);
                request.setMethod("POST");
                isSuccess = request.setup(5, message, 21, -1L);
            }

            return isSuccess;
        }
    }

}
