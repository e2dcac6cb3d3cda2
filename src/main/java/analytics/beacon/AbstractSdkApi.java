/*
 * Exposes the SDK's public calls on top of a Logger held in sdk. Each call records itself to the
 * Logger's API logger unless disabled is set, forwards to the Logger, and logs SUCCESS or FAILED
 * while catching exceptions. The constructor runs initSdk. initSdk builds and initializes the
 * Logger, registers the process-wide lifecycle observer and reads the network state. If
 * initialization fails, it calls close, which sets sdk to null. The lifecycleObserver and
 * networkMonitor fields are static, so all instances share them.
 */
package analytics.beacon;

import android.content.Context;
import android.util.Pair;

import java.io.Closeable;

import org.json.JSONObject;

// Base class of the SDK API
abstract public class AbstractSdkApi implements Closeable {
    // The SDK
    public Logger sdk;

    // Application Context
    public Context appContext;

    // Lifecycle observer
    public static AppStateMonitor lifecycleObserver = null;

    // Network monitor
    public static AppSdkHolder networkMonitor = null;

    // When set, API calls are not passed to the API logger
    public boolean disabled = false;

    /**
     * When isPublic is true, params gets a "sdkapitype" entry before it is serialized.
     * Initialization failure never throws out of the constructor: both Exception and Error are
     * caught and logged.
     */
    public AbstractSdkApi(Context context, JSONObject params, ResultCallback event, boolean isPublic) {
        appContext = null;
        sdk = null;

        // sdk constructor
        String status = "FAILED";
        try {
            try {
                if(isPublic && params != null) {
                    // This writes into the caller's own JSONObject, not into a copy.
                    params.put("sdkapitype", "t");
                }

                // An empty JSONObject is treated like null, so initSdk receives null and returns
                // false.
                String jsonString = (params != null && params.length() > 0) ? params.toString() : null;
                if (initSdk(context, jsonString, event)) {
                    status = "SUCCESS";
                }
            } catch (Exception ex) {
                logFormatted('E', "Nielsen AppSDK: constructor API - EXCEPTION : %s ", ex.getMessage());
            } catch (Error err) {
                logFormatted('E', "Nielsen AppSDK: constructor API - ERROR : %s ", err.getMessage());
            }
        } finally {
            // logFormatted writes only while sdk is set. After a failed init, close has already
            // cleared sdk, so this line produces no output.
            logFormatted('D', "Nielsen AppSDK: constructor API - %s ", status);
        }
    }

    // SDK Play
    public void play(JSONObject params) {
        String status = "FAILED";
        String pb = null;
        try {
            if (params != null && params.length() > 0) {
                pb = params.toString();
            }

            // The call and its serialized params are queued only when an API logger exists and
            // disabled is false.
            if (sdk.getApiLogger() != null && !disabled) {
                sdk.getApiLogger().enqueueApiInfo("play", pb);
            }

            // status becomes SUCCESS only when Logger.play returns true. Any exception leaves it
            // FAILED.
            if (sdk.play(pb))
                status = "SUCCESS";
        } catch (Exception ex) {
            logFormatted('E', "Nielsen AppSDK: play API - EXCEPTION : %s ", ex.getMessage());
        } finally {
            logFormatted('I', "Nielsen AppSDK: play API - %s ", status);
        }
    }

    // SDK set playhead position
    public void setPlayheadPosition(long x) {
        String status = "FAILED";
        try {
            if (sdk != null) {
                if (sdk.getApiLogger() != null && !disabled) {
                    sdk.getApiLogger().logApiValue("setPlayheadPosition", x);
                }

                if (sdk.setPlayheadPosition(x))
                    status = "SUCCESS";
            } else
                DebugLog.log('E', "setPlayheadPosition API - Failed initialization");
        } catch (Exception ex) {
            logFormatted('E', "setPlayheadPosition API - EXCEPTION : %s ", ex.getMessage());
        } finally {
            logFormatted('I', "setPlayheadPosition API. %s", status);
        }
    }

    public void stop() {
        String status = "FAILED";
        boolean killed = false;
        AbstractSdkApi api = null;

        // The stop call is recorded before the try block, so it is logged even if sdk.stop throws.
        if(sdk != null) {
            sdk.log('I', "stop");

            if (sdk.getApiLogger() != null && !disabled) {
                sdk.getApiLogger().logApi("stop");
            }
        }

        try {
            if (sdk == null)
                DebugLog.log('E', "stop API - Failed initialization");
            else {
                // The first flag means the session stopped and the second means it was killed. For
                // example, (true, true) logs "stop API. SUCCESS - KILLED" and drops the Logger.
                // (false, true) logs "stop API. FAILED - KILLED" and keeps sdk.
                Pair<Boolean, Boolean> rval = sdk.stop();
                if (rval != null) {
                    boolean stopped = rval.first;
                    killed = rval.second;
                    api = stopped? this: null;
                    if (api != null && killed) {
                        sdk = null;
                    }
                }
            }
        } catch (Exception ex) {
            logFormatted('E', "stop API - EXCEPTION : %s ", ex.getMessage());
        } finally {
            logFormatted('I', "stop API. %s", (api != null? "SUCCESS" : status) + (killed? " - KILLED" : ""));
        }
    }

    public void end() {
        String status = "FAILED";
        try {
            if (sdk == null)
                DebugLog.log('E', "end API - Failed initialization");
            else {
                if (sdk.getApiLogger() != null && !disabled) {
                    sdk.getApiLogger().logApi("end");
                }

                if (sdk.end()) status = "SUCCESS";
            }
        } catch (Exception ex) {
            logFormatted('E', "end API - EXCEPTION : %s ", ex.getMessage());
        } finally {
            logFormatted('I', "end API. %s", status);
        }
    }

    // "public String getDemographicId()" API
    public String getDemographicId() {
        // failed as default
        String status = "FAILED";
        
        // Stays empty when sdk or its utils is missing. SUCCESS is logged only for a non-empty id.
        String demoId = "";
        
        if(sdk != null) {
            // This call is recorded without checking the disabled flag.
            sdk.getApiLogger().logApi("getDemographicId");
        }
        
    	try {
    	    // Check SDK object is valid
            if (sdk == null)
                DebugLog.log('E', "getDemographicId API - Failed initialization");
            else {
                SdkUtils utils = sdk.getUtils();
                if (utils != null) {
                    demoId = utils.getDemographicId();
                }	
            }
        }
        catch (Exception ex) {
            logFormatted('E', "getDemographicId API - EXCEPTION : %s ", ex.getMessage());
        }
    	finally {
    		logFormatted('I', "getDemographicId API. DemographicId(%s)", demoId);
            if(demoId != null && !demoId.isEmpty()) status = "SUCCESS";
            logFormatted('D', "getDemographicId API - %s ", status);
    	}
		
		return demoId;  
    }

    @Override
    public void close() {
		// Teardown order is API logger shutdown, then the session closer, then the Logger itself.
		// If any step throws, sdk stays set and the exception is logged.
		if(sdk != null) {
			try {
				// Log the close call and shut down the API logger, then the session closer and the SDK
				CatApiLogger logger = sdk.getApiLogger();
				if (logger != null) {
					logger.logApi("close");
					logger.shutdown();
				}
				SessionCloser closer = sdk.getSessionCloser();
				if(closer != null) {
					closer.close();
				}
	
				sdk.close();
	
				// With sdk null, later close calls do nothing and the other API methods take their
				// failed-initialization or default path.
				sdk = null;
		    }
		    catch(Exception ex) {
		        logFormatted('I', "Exception occurred while starting sdk close thread. %s ", ex.getLocalizedMessage());
			}
		}
    }

    /**
     * Returns false when sdk is null. In that case nothing is recorded.
     */
    public boolean getOptOutStatus() {
        boolean status = false;
        if (sdk != null) {
            sdk.getApiLogger().logApi("getOptOutStatus");
            status = sdk.getOptOutStatus();
        }
        return status;
    }

    /**
     * Requires a non-empty jsonString and a non-null context; otherwise it returns false and the
     * Logger is never built. The finally block runs on every path. On failure, including an
     * exception from the Logger constructor or initialize, it calls close. On success, it reports
     * code 0 to the event reporter and the result notifier when they exist.
     */
    public boolean initSdk(Context context, String jsonString, ResultCallback event) {
        boolean status = false;

        try {
            if (jsonString != null && !jsonString.isEmpty() && context != null) {

                // Keep the application context
                appContext = context.getApplicationContext();

                // The event callback is handed to the Logger, so the caller receives SDK events
                // through it.
                sdk = new Logger(context, jsonString, null, event);
                logFormatted('I', "Nielsen AppSDK appInit: %s ", jsonString);

                // Initialize the sdk
                if (sdk.initialize()) {
                    // Register a LifecycleObserver only after a successful initialization
                    registerLifecycleObserver(appContext);

                    // Each successful initialization overwrites this static field with the shared
                    // instance.
                    networkMonitor = AppSdkHolder.getInstance();
                    if (networkMonitor.isNetworkAvailable()) {
                        logFormatted('D', "AppNetworkStateMonitor: Network connection available. Network type - %s", networkMonitor.getNetworkType());
                    } else {
                        logMessage('D', "AppNetworkStateMonitor: Network connection not available!");
                    }

                    status = true;
                } else if (sdk.isLoggable('E')) {
                    DebugLog.log('E', "Nielsen AppSDK: constructor API - FAILED; initialization failed");
                }
            }
        }
        finally {
            if (!status) {
                // status is still false here when an exception propagates, so a partially built
                // Logger is closed before the exception reaches the constructor's catch.
                close();
            }
            else if (sdk != null) {
                if (sdk.getEventReporter() != null)
                    sdk.getEventReporter().reportEvent(0, "App SDK was successfully initiated");

                if (sdk.getResultNotifier() != null)
                    sdk.getResultNotifier().notifyResult(0, "App SDK was successfully initiated");
            }
        }

        return status;
    }

    public void loadMetadata(JSONObject params) {
        String status = "FAILED";
        String pb = null;
        try {
            if (params != null && params.length() > 0) {
                pb = params.toString();
            }

            if (sdk.getApiLogger() != null && !disabled) {
                sdk.getApiLogger().enqueueApiInfo("loadMetadata", pb);
            }

            if (sdk.loadMetadata(pb)) {
                status = "SUCCESS";
            }
        } catch (Exception ex) {
            logFormatted('E', "loadMetadata API - EXCEPTION : %s ", ex.getMessage());
        } finally {
            logFormatted('I', "loadMetadata API - %s ", status);
        }
    }

    /**
     * Does nothing when sdk is null.
     */
    public void logMessage(char level, String msg) {
        if (sdk != null) {
            sdk.log(level, msg);
        }
    }

    public void logFormatted(char level, String fmt, String msg) {
        if (sdk != null) {
            sdk.log(level, fmt, msg);
        }
    }

    /**
     * Registers one observer per process. Later calls only log that it already exists.
     * lifecycleObserver is assigned before init runs, so if init throws, the failure is logged as
     * a warning and registration is never retried. Exceptions and Errors are both caught.
     */
    public static void registerLifecycleObserver(Context context) {
        if(context != null) {
            if (lifecycleObserver == null) { // Observer should be set only once for the app process
                try {
                    lifecycleObserver = AppStateMonitor.getInstance();
                    lifecycleObserver.init(context.getApplicationContext());
                } catch (Exception | Error err) {
                    DebugLog.log('W', "AndroidX LifecycleObserver can not be observed. " +
                            "Please use androidx dependency to activate SDK auto-detection of app background/foreground state.");
                }
            } else {
                DebugLog.log('I', "LifeCycleObserver is already registered");
            }
        }
        else {
            DebugLog.log('W', "Failed to register the LifeCycleObserver as the application context object is invalid");
        }
    }
}
