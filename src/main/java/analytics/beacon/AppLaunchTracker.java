/*
 * Measures app launches and foreground session lengths by storing foreground start and background
 * end uptimes in a preference store and turning them into launch ping records. onAppForeground and
 * onAppBackground are the entry points. All state is static and shared across the process:
 * prefStore holds the times, a crash flag, the master app id and the disabled flag, while a
 * separate SharedPreferences file holds an encoded JSON array of ping records capped at
 * maxLaunchPings. On foreground the stored times decide between a first launch, a launch after an
 * unclosed session, a resumption within the timeout or a new session; a ping is stored when needed
 * and the whole stored list goes to the SDK instance whose app id matches the master id. Methods
 * that touch the ping file do nothing until a lifecycle call has set appContext.
 */
package analytics.beacon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members, so every caller in the process shares one tracker state.
 */
public abstract class AppLaunchTracker {

    /**
     * Gap in minutes after a background within which a return to foreground continues the previous
     * session; onAppForeground converts it to seconds, so 5 gives 300.
     */
    public static int maxSessionTimeoutMinutes = 5;
    public static AppPrefsStore prefStore;
    /**
     * -1 before any lifecycle call, 1 after onAppForeground and 0 after onAppBackground;
     * onAppBackground uses it to reject a second background in a row.
     */
    public static int appState = -1;
    /**
     * Upper bound on stored ping records: storePingDetails drops the oldest record when the array
     * reaches it, and setLaunchPingLimit trims an existing array down to it.
     */
    public static int maxLaunchPings = 200;
    /**
     * Reassigned from appContext by each method that reads or writes the ping file, so the value
     * left here is just the last one fetched.
     */
    public static SharedPreferences launchPrefs;
    /**
     * Application context captured by the first lifecycle call; while it is null, onAppForeground
     * treats the call as a relaunch of the process.
     */
    public static Context appContext;
    /**
     * Set by saveMasterAppId when the id arrives before any lifecycle call; the next
     * onAppForeground discards pings and session times because of it and then resets it.
     */
    public static boolean masterIdPending = false;
    /**
     * -1 until a resumed foreground is classified: 0 when the gap since background is within the
     * timeout, 1 when a new session starts.
     */
    public static int sessionCategory = -1;

    public static void setSessionTimeoutMinutes(int sessionTimeoutMinutes) {
        // Overrides the session timeout used when the app returns to the foreground
        maxSessionTimeoutMinutes = sessionTimeoutMinutes;
    }

    public static void setLaunchPingLimit(int maxPingLimit) {
        // The new limit applies to later writes in every case, but trimming the stored array needs
        // appContext, so before the first lifecycle call only the value changes.
        maxLaunchPings = maxPingLimit;
        if (appContext != null) {
            launchPrefs = appContext.getSharedPreferences("AppLaunchParamsPrefs", Context.MODE_PRIVATE);
            if (launchPrefs != null) {
                try {
                    String launchParams = launchPrefs.getString("LaunchParams", null);
                    if (launchParams != null && launchParams.length() != 0) {
                        // The stored value is encoded, so it goes through SdkUtils.decode before
                        // JSON parsing and through SdkUtils.encode before being written back.
                        launchParams = SdkUtils.decode(launchParams);

                        JSONArray jsonArray = new JSONArray(launchParams);
                        int oldJsonArrayLength = jsonArray.length();
                        // Keeps the newest maxLaunchPings records in order: with 250 stored and a
                        // limit of 200, startIndex is 50 and indices 50 to 249 are copied.
                        if (oldJsonArrayLength > maxLaunchPings) {
                            JSONArray refreshedJsonArray = new JSONArray();
                            int startIndex = (oldJsonArrayLength - maxLaunchPings);

                            for (int i = startIndex; i < oldJsonArrayLength; i++) {
                                refreshedJsonArray.put(jsonArray.get(i));
                            }

                            launchParams = refreshedJsonArray.toString();
                            launchParams = SdkUtils.encode(launchParams);

                            SharedPreferences.Editor editor = launchPrefs.edit();
                            if (editor != null) {
                                editor.putString("LaunchParams", launchParams);
                                editor.apply();
                            }
                        }
                    }
                } catch (Exception e) {
                    DebugLog.write('E', "AppLaunchMeasurementManager :: setLaunchPingLimit:: Exception occurred" + e.getMessage());
                }

            } else {
                DebugLog.write('E', "AppLaunchMeasurementManager :: setLaunchPingLimit:: Error while setting launch pings storage limit. Unable to get shared preference object.");
            }
        }
    }

    // Initialises the preference store from the given context.
    public static void initStore(Context context) {
        if (context != null) {
            prefStore = AppPrefsStore.getInstance(context);
        }
    }

    /**
     * Stores the master app id in the shared preference file
     *
     * @param appId master app id
     */
    public static void saveMasterAppId(String appId) {
        if (appId != null && !appId.isEmpty()) {
            if (prefStore != null) {
                // Shares the key read by getMasterAppId, isMasterApp and hasMasterAppId, so this
                // write decides which SDK instance receives launch pings.
                prefStore.putString("APP_LAUNCH_MASTER_ID", appId);

                // Marks the master app id as pending while no app context is known yet
                if (appContext == null) {
                    masterIdPending = true;
                }
            } else {
                DebugLog.write('W', "AppLaunchMeasurementManager :: saveMasterAppId:: Unable to store master appId in shared preferences");
            }
        }
    }

    /**
     * Replaces the master app id in the shared preference file
     *
     * @param appId master app id
     */
    public static void replaceMasterAppId(String appId) {
        // Same write as saveMasterAppId, but it never sets masterIdPending.
        if (appId != null && !appId.isEmpty()) {
            if (prefStore != null) {
                prefStore.putString("APP_LAUNCH_MASTER_ID", appId);
            } else {
                DebugLog.write('W', "AppLaunchMeasurementManager :: replaceMasterAppId:: Unable to store master appId in shared preferences");
            }
        }
    }

    /**
     * Fetches the master app id from shared preferences
     *
     * @return master app id
     */
    public static String getMasterAppId() {
        // Returns null when the store is not initialised or no id was saved.
        if (prefStore != null) {
            return prefStore.getString("APP_LAUNCH_MASTER_ID", null);
        }

        return null;
    }

    public static void setSdkDisabled(boolean disabled) {
        if (prefStore != null) {
            // Session times and stored pings are cleared before the flag is recorded, whether it
            // is true or false; the ping part only acts once appContext is set.
            clearLaunchState();
            prefStore.putBoolean("SDK_DISABLED", disabled);
        }
    }

    // This is the app instrumentation method that the client needs to call whenever the app
    // comes back into the app's foreground.
    public static void onAppForeground(Context context) {
        try {
            // appContext is static, so it is null only before the first lifecycle call in this
            // process.
            boolean appRelaunched = false;

            if (appContext == null) {
                appRelaunched = true;

                DebugLog.write('D', "App was killed and relaunched !");
            }

            DebugLog.write('D', "App running in foreground");

            // Update to FG
            appState = 1;

            // Pending pings of every SDK instance are flushed before the new launch is evaluated,
            // even when context is null.
            flushPendingPings();
			
            if(context != null) {
                appContext = context.getApplicationContext();
                // Uptime in milliseconds since boot, not wall-clock time; it pauses in deep sleep
                // and restarts at zero after a reboot, which is why negative gaps are rejected
                // below.
                long currentTimestamp = SystemClock.uptimeMillis();

                // Fetched again on each foreground, so the calls below can use prefStore without
                // null checks.
                prefStore = AppPrefsStore.getInstance(context);
                boolean sdkDisabled = prefStore.getBoolean("SDK_DISABLED", false);

                // A leftover APP_LAUNCH_DISABLED entry is removed; the flag actually read here is
                // SDK_DISABLED.
                if (prefStore.containsKey("APP_LAUNCH_DISABLED")) {
                    removeStoredKey("APP_LAUNCH_DISABLED");
                }

                // On a relaunch, pings and times recorded while no master id existed, or while the
                // saved id was still pending, are discarded; with both times cleared, the first
                // branch below treats the launch as a first start.
                if (appRelaunched && (!hasMasterAppId() || masterIdPending)) {
                    DebugLog.write('D', "Deleting the L pings generated when DCR Static Launch master app id instance is not created ...");

                    clearLaunchState();
                }

                if (masterIdPending) {
                    masterIdPending = false;
                }

                if (!sdkDisabled) {
                    long startTimeStamp = prefStore.getLong("FgStartTime", -1L);
                    long endTimeStamp = prefStore.getLong("FgEndTime", -1L);
                    boolean crashedApp = prefStore.getBoolean("isCrashed", false);

                    // Both times missing means no session was recorded or the last one was
                    // cleared, so a zero-duration, non-crashed ping is stored and sent, and the
                    // start time is saved with isCrashed true to mark the session as open.
                    if (startTimeStamp == -1L && endTimeStamp == -1L) {
                        // App is started for the first time.
                        storeLaunchPing(0, false);
                        ArrayList pingList = readPingDetails();
                        saveSessionTimes(true, currentTimestamp, true);
                        sendDcrStaticPing(pingList);
                    } else if (startTimeStamp != -1L && crashedApp) {
                        // Previous session ended without going to background
                        storeLaunchPing(0, true);
                        // isCrashed stays true from a start until onAppBackground writes false, so
                        // reaching here means the previous foreground never saw a background; the
                        // ping just stored has crashflag 1 and the old times are cleared before
                        // the new start.
                        ArrayList pingList = readPingDetails();
                        clearSessionState();
                        saveSessionTimes(true, currentTimestamp, true);
                        sendDcrStaticPing(pingList);
                    } else if (startTimeStamp != -1L && endTimeStamp != -1L) {
                        // Timeout functionality
                        long timeoutSecs = maxSessionTimeoutMinutes * 60L;
                        // Gap in whole seconds between the last background and now: with a
                        // 5-minute timeout, timeoutSecs is 300, so a 240 s gap resumes the session
                        // and a 301 s gap starts a new one.
                        long sessionGapInSecs = (currentTimestamp - endTimeStamp) / 1000;
                        // A negative gap, such as after a reboot resets uptime, falls through to
                        // the new-session branch.
                        if (sessionGapInSecs <= timeoutSecs && sessionGapInSecs > -1) {
                            sessionCategory = 0;
                            // Moves the new start back by the previous foreground length, so the
                            // next end minus start covers both stretches: start 10000, end 70000
                            // and now 130000 give a new start of 70000, and a background at 190000
                            // yields 120 s.
                            currentTimestamp -= (endTimeStamp - startTimeStamp);
                        } else {
                            sessionCategory = 1;

                            // Previous session length in seconds; only 0 to 86400 is reported,
                            // other values produce no ping, but the times are still cleared.
                            long duration = (endTimeStamp - startTimeStamp) / 1000;
                            if (duration > -1 && duration <= 86400) {
                                storeLaunchPing(duration, crashedApp);
                                ArrayList pingList = readPingDetails();
                                sendDcrStaticPing(pingList);
                            }
                            clearSessionState();
                        }

                        // Runs for both outcomes and stores the possibly shifted start with
                        // isCrashed true; in the resume case the old FgEndTime stays stored until
                        // the next background overwrites it.
                        saveSessionTimes(true, currentTimestamp, true);
                    }
                } else {
                    DebugLog.write('D', "DCR Static AppStart product is disabled !");
                }
            }else {
                DebugLog.write('W', "AppLaunchMeasurementManager :: appInForeground:: Invalid context object passed");
            }
        } catch (Exception e) {
            DebugLog.write('E', "AppLaunchMeasurementManager :: appInForeground:: Exception occurred" + e.getMessage());
        }
    }

    // This is the app instrumentation method that the client needs to call whenever the app
    // goes into the background.
    public static void onAppBackground(Context context) {
        DebugLog.write('D', "App going to background");

        // Going to background is only expected from the initial or foreground state
        if (appState == -1 || appState == 1)
            appState = 0;
        else {
            // A repeated background returns here before any event is sent or any time recorded, so
            // the stored end time keeps the first background's value.
            DebugLog.write('W', "appInBackground() should not be called while it's already in background");
            return;
        }

        try {
            // Background handling of SDK instances runs before, and regardless of, the context
            // check.
            sendBackgroundEvent();

            if(context != null) {
                appContext = context.getApplicationContext();
                long currentTimestamp = SystemClock.uptimeMillis();

                // prefStore can still be unset when background comes before any foreground; it is
                // then built from the application context.
                if (prefStore == null)
                    prefStore = AppPrefsStore.getInstance(appContext);
                // The end time is written together with isCrashed false, which closes the session
                // opened by the last foreground.
                boolean sdkDisabled = prefStore.getBoolean("SDK_DISABLED", false);
                // The background time is only recorded when a foreground start time exists.
                if (prefStore.getLong("FgStartTime", -1L) != -1L && !sdkDisabled)
                    saveSessionTimes(false, currentTimestamp, false);
            }else {
                DebugLog.write('W', "AppLaunchMeasurementManager :: appInBackground :: Invalid context object passed");
            }
        } catch(Exception e) {
            DebugLog.write('E', "AppLaunchMeasurementManager :: appInBackground:: Exception occurred" + e.getMessage());
        }
    }

    public static void sendBackgroundEvent() {
        // Each map value is cast to Logger; a null map means no SDK instance is registered yet.
        HashMap hashMap = SdkUtils.getSdkInstances();
        if (hashMap != null) {
            for (Object o : hashMap.values()) {
                Logger logger = (Logger) o;
                if (logger != null) {
                    DictionaryManager dictionary = logger.getDictionaryManager();
                    if (dictionary != null)
                        dictionary.handleBackground();
                }
            }
        }else {
            DebugLog.write('W', "AppLaunchMeasurementManager :: sendBackgroundEventToSDK:: Please initialise nielsen sdk before calling appInbackground() / appinForeground()");
        }
    }

    public static void sendDcrStaticPing(ArrayList pingList) {
        HashMap hashMap = SdkUtils.getSdkInstances();
        if(hashMap != null) {
            // Becomes true only when the master instance is found but has no DictionaryManager,
            // and in that case it suppresses the unresolved-master warning.
            boolean noMasterApp = false;
            // Fetch the id mapped to app id to access the SDK instance corresponding to application
            for (Iterator iterator = hashMap.values().iterator(); iterator.hasNext();) {
                Logger logger = (Logger)iterator.next();

                // Only the first instance whose app id matches the master id receives the list,
                // and the method returns right after handing it over.
                if(logger != null && hasMasterAppId()) {
                    if(isMasterApp(logger)) {
                        DictionaryManager dictionaryManager = logger.getDictionaryManager();

                        if(dictionaryManager != null) {
                            // A null list, which readPingDetails returns when nothing is stored or
                            // no context exists, is passed as the text NULL.
                            dictionaryManager.processLaunchPings(pingList != null ? pingList.toString() : "NULL");
                            return;
                        }else{
                            noMasterApp = true;
                        }
                    }
                }
            }

            // Logged when instances exist but none matches the master id, including when no master
            // id is stored.
            if(noMasterApp == false && hashMap.size() > 0)
                DebugLog.write('W', "DCR Static master appid is not resolved on app launch. DCR Static app launch  measurement may not occur, Ignore this for DCR/DTVR video measurement.");
        }
    }

    public static boolean isMasterApp(Logger sdkInstance) {
        if(sdkInstance != null && prefStore != null) {
            String masterAppId = prefStore.getString("APP_LAUNCH_MASTER_ID", null);
            // Matching ignores case, so a stored ABC and an instance id abc count as the same app.
            if(masterAppId != null && masterAppId.equalsIgnoreCase(sdkInstance.getAppId()))
                return true;
        }

        return false;
    }

    public static boolean hasMasterAppId() {
        // Checks only that the key exists, not its value.
        return prefStore != null ? prefStore.containsKey("APP_LAUNCH_MASTER_ID") : false;
    }

    /**
     * Only instances that report pending pings are flushed.
     */
    public static void flushPendingPings() {
        HashMap hashMap = SdkUtils.getSdkInstances();

        if(hashMap != null) {
            for (Object o : hashMap.values()) {
                Logger logger = (Logger) o;

                if(logger != null) {
                    DictionaryManager dictionaryManager = logger.getDictionaryManager();
                    if(dictionaryManager != null && dictionaryManager.hasPendingPings())
                        dictionaryManager.flush();
                }
            }
        }
    }

    public static void storeLaunchPing(long timeDiff, boolean isCrashed) {
        JSONObject jsonObjectPingStat = new JSONObject();
        try {
            // Duration in seconds as computed by onAppForeground; 0 marks a launch with no
            // measured previous session.
            jsonObjectPingStat.put("totalduration", timeDiff);
            jsonObjectPingStat.put("crashflag", isCrashed ? 1 : 0);
            long timestamp = SdkUtils.getTimestamp();
            jsonObjectPingStat.put("timestamp", timestamp);

            // Aged records are pruned first so they do not count toward maxLaunchPings when the
            // new one is added.
            deleteOldPingDetails();
            storePingDetails(jsonObjectPingStat);
        } catch (JSONException e) {
            DebugLog.write('E', "AppLaunchMeasurementManager :: createPing:: JSONException occured" + e.getMessage());
        }
    }

    public static void storePingDetails(JSONObject jsonObjectPingStat) {
        // Without appContext the record is dropped without a log.
        if (appContext != null) {
            launchPrefs = appContext.getSharedPreferences("AppLaunchParamsPrefs", Context.MODE_PRIVATE);

            if (jsonObjectPingStat != null && launchPrefs != null) {
                try {
                    String launchParams = launchPrefs.getString("LaunchParams", null);
                    JSONArray jsonArray;

                    // An absent or empty value starts a new one-element array; a cleared store
                    // holds an encoded empty array and takes the else branch instead.
                    if (launchParams == null || launchParams.length() == 0) {
                        jsonArray = new JSONArray();
                        jsonArray.put(jsonObjectPingStat);

                        launchParams = jsonArray.toString();

                        launchParams = SdkUtils.encode(launchParams);
                        SharedPreferences.Editor editor = launchPrefs.edit();

                        if (editor != null) {
                            editor.putString("LaunchParams", launchParams);
                            editor.apply();
                        }
                    } else {
                        launchParams = SdkUtils.decode(launchParams);

                        jsonArray = new JSONArray(launchParams);

                        // Drops the oldest record only when the count equals the limit: with a
                        // limit of 200 and 200 stored, indices 1 to 199 are kept and the append
                        // makes 200 again.
                        if (jsonArray.length() == maxLaunchPings) {
                            JSONArray newArray = new JSONArray();

                            for (int i = 1; i < jsonArray.length(); i++) {
                                newArray.put(jsonArray.get(i));
                            }
                            jsonArray = newArray;
                        }

                        jsonArray.put(jsonObjectPingStat);

                        launchParams = jsonArray.toString();

                        launchParams = SdkUtils.encode(launchParams);

                        SharedPreferences.Editor editor = launchPrefs.edit();
                        if (editor != null) {
                            editor.putString("LaunchParams", launchParams);
                            editor.apply();
                        }
                    }
                } catch (Exception e) {
                    DebugLog.write('E', "AppLaunchMeasurementManager :: storePingDetails:: Exception occurred" + e.getMessage());
                }
            } else {
                DebugLog.write('E', "AppLaunchMeasurementManager :: storePingDetails:: Error in storing ping details. Invalid json object / unable to get shared preference object.");
            }
        }
    }

    /**
     * Rebuilds CrashStats objects from the stored array. Returns null without context or a stored
     * value, an empty list for a cleared array, and, when parsing fails partway, the entries built
     * before the failure.
     */
    public static ArrayList readPingDetails() {
        if (appContext != null) {
            launchPrefs = appContext.getSharedPreferences("AppLaunchParamsPrefs", Context.MODE_PRIVATE);
            ArrayList crashStatList = null;

            if (launchPrefs != null) {
                try {
                    String readLaunchParams = launchPrefs.getString("LaunchParams", null);
                    JSONArray launchParamsArray;
                    JSONObject jsonObjectInner;
                    CrashStats crashStats;

                    if (readLaunchParams == null || readLaunchParams.length() == 0) {
                        crashStatList = null;
                    } else {
                        readLaunchParams = SdkUtils.decode(readLaunchParams);

                        launchParamsArray = new JSONArray(readLaunchParams);
                        crashStatList = new ArrayList();

                        for (int i = 0; i < launchParamsArray.length(); i++) {
                            crashStats = new CrashStats();

                            jsonObjectInner = launchParamsArray.getJSONObject(i);

                            // Each record needs all three keys; a missing one throws, which ends
                            // the loop.
                            crashStats.setTotalDuration(jsonObjectInner.getLong("totalduration"));
                            crashStats.setCrashFlag(jsonObjectInner.getInt("crashflag"));
                            crashStats.setTimestamp(jsonObjectInner.getLong("timestamp"));

                            crashStatList.add(crashStats);
                        }
                    }

                    DebugLog.write('D', "Ping Details from Storage ----> " + crashStatList);
                } catch (Exception e) {
                    DebugLog.write('E', "AppLaunchMeasurementManager :: readPingDetails:: Exception occured" + e.getMessage());
                }
            } else {
                crashStatList = null;

                DebugLog.write('E', "AppLaunchMeasurementManager :: readPingDetails:: Error in reading ping details. Unable to get shared preference object.");
            }

            return crashStatList;
        }else {
            return null;
        }
    }

    public static void deleteOldPingDetails() {
        if (appContext != null)
            launchPrefs = appContext.getSharedPreferences("AppLaunchParamsPrefs", Context.MODE_PRIVATE);
        else
            return;

        if (launchPrefs != null) {
            try {
                String readLaunchParams = launchPrefs.getString("LaunchParams", null);
                JSONArray launchParamsArray;
                JSONObject jsonObjectInner;

                if (readLaunchParams != null && readLaunchParams.length() != 0) {
                    readLaunchParams = SdkUtils.decode(readLaunchParams);

                    launchParamsArray = new JSONArray(readLaunchParams);

                    JSONArray newParamsArray = new JSONArray();

                    for (int i = 0; i < launchParamsArray.length(); i++) {
                        jsonObjectInner = (JSONObject) launchParamsArray.get(i);

                        // Keeps records at or after the SdkUtils.getOldestPingTime() cutoff,
                        // fetched again for each record; the array is rewritten even when nothing
                        // was removed.
                        if (jsonObjectInner.getLong("timestamp") >= SdkUtils.getOldestPingTime()) {
                            newParamsArray.put(jsonObjectInner);
                        }
                    }

                    readLaunchParams = newParamsArray.toString();

                    readLaunchParams = SdkUtils.encode(readLaunchParams);
                    SharedPreferences.Editor editor = launchPrefs.edit();
                    if (editor != null) {
                        editor.putString("LaunchParams", readLaunchParams);
                        editor.apply();
                    }
                }
            } catch (Exception e) {
                DebugLog.write('E', "AppLaunchMeasurementManager :: storePingDetails:: Exception occurred" + e.getMessage());
            }
        } else {
            DebugLog.write('E', "AppLaunchMeasurementManager :: deleteOldPingDetails:: Error in deleting ping details as shared preferences does not exist.");
        }
    }

    public static void clearLaunchPings() {
        if (appContext != null) {
            launchPrefs = appContext.getSharedPreferences("AppLaunchParamsPrefs", Context.MODE_PRIVATE);

            if (launchPrefs != null) {
                try {
                    String launchParams = launchPrefs.getString("LaunchParams", null);

                    // Nothing stored means nothing to clear; otherwise the value is replaced by an
                    // encoded empty array rather than removed.
                    if (launchParams == null || launchParams.length() == 0) {
                        return;
                    } else {
                        JSONArray refreshJsonArray = new JSONArray();

                        String refreshedJsonArray = refreshJsonArray.toString();

                        refreshedJsonArray = SdkUtils.encode(refreshedJsonArray);

                        SharedPreferences.Editor editor = launchPrefs.edit();
                        if (editor != null) {
                            editor.putString("LaunchParams", refreshedJsonArray);
                            editor.apply();
                        }
                    }
                } catch (Exception e) {
                    DebugLog.write('E', "AppLaunchMeasurementManager :: clearLaunchPingsFromStorage:: Exception occurred" + e.getMessage());
                }
            }
        }
    }

    /**
     * fg selects the key, FgStartTime for true and FgEndTime for false; logFlag goes to isCrashed,
     * which onAppForeground reads as the open-session marker.
     */
    public static void saveSessionTimes(boolean fg, long time, boolean logFlag) {
        if (prefStore != null) {
            String startTime = "FgEndTime";

            if (fg)
                startTime = "FgStartTime";

            prefStore.putLong(startTime, time);
            prefStore.putBoolean("isCrashed", logFlag);
        }
    }

    /**
     * Removes the key value pair from SDK shared preference file
     *
     * @param preferenceKey Preference key
     */
    public static void removeStoredKey(String preferenceKey) {
        // Requires prefStore to be set, since the call is made on it without a check;
        // onAppForeground sets it just before its call.
        prefStore.removeKey(preferenceKey);
    }

    /**
     * Getter method for the session category
     */
    public static int getSessionCategory()
    {
        return sessionCategory;
    }

    /**
     * Setter method to store the session category
     * @param inputSessionCategory session category as integer
     */
    public static void setSessionCategory(int inputSessionCategory)
    {
        sessionCategory = inputSessionCategory;
    }

    /**
     * Getter method for the application state
     */
    public static int getAppState() {
        return appState;
    }

    /**
     * Clears the stored foreground start/end times and the crash flag
     */
    public static void clearSessionState() {
        // Removing all three keys sends the next onAppForeground into its first-start branch.
        if (prefStore != null) {
            prefStore.removeKey("FgStartTime");
            prefStore.removeKey("FgEndTime");
            prefStore.removeKey("isCrashed");
        }
    }

    /**
     * The session part needs prefStore, and the ping part acts only once appContext is set.
     */
    public static void clearLaunchState() {
        clearSessionState();
        clearLaunchPings();
    }
}
