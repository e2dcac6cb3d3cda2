package analytics.beacon;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tracks the current user session id (UAID) and the Fp Id details. Incoming Fp Id updates are held
 * in the pending fields and are only promoted to the fpId fields by sendPings(). The observer
 * lists stay null until the first add call.
 */
public class UaidManager implements SdkUtils.UaidListener, SdkState.SdkStateListener, FpIdObserver, MessageSink, Callback2 {
    public Logger sdk;

    public String uaid = "";
    public long uaidCreateTime = 0;
    public boolean uaidExpired = false;
    public boolean configReceived = false;
    /**
     * Measured in the same units as SdkUtils.getTimestamp(), since checkUaidExpiry compares it
     * against the difference between two of those timestamps. The config key nol_uaidRefreshTime
     * replaces the default once config is resolved.
     */
    public long uaidRefreshTime = 86400L;

    public String fpId = "";
    public String fpIdCreateTime = "";
    public String fpIdAccessTime = "";
    public String fpIdEmmTime = "";

    public String pendingFpId = "";
    public String pendingFpIdCreateTime = "";
    public String pendingFpIdAccessTime = "";
    public String pendingFpIdEmmTime = "";

    public List emmTimeObservers;
    public List fpIdObservers;
    public List accessTimeObservers;

    public UaidManager(Logger logger) {
        sdk = logger;
    }

    public void setSdk(Logger logger) {
        sdk = logger;
        saveUserSessionId();
    }

    public void resetConfigReceived() {
        configReceived = false;
    }

    // Refreshes the UAID once the NUID has changed
    @Override
    public void onNuidChanged() {
        // A NUID change that arrives before the first config is ignored. onConfigReceived creates
        // the UAID and sends the pings itself, so acting here as well would create a second UAID.
        if (!configReceived) return;

        refreshUserSession();

        sdk.log('D', "NUID has changed, sending the session and emm pings with the new UAID (%s)", uaid);

        // Initiate session and EMM pings with changed UAID
        sendPings();
        // Clears expiry because a fresh UAID has just been created, which lets checkUaidExpiry
        // measure again from the new uaidCreateTime.
        uaidExpired = false;
    }

    @Override
    public void onConfigReceived(boolean offline, Logger loggerSdk) {
        if (sdk != null) {
            // Online config gives a new UAID plus pings. Offline config only persists the Fp Id
            // details already promoted, without any network ping.
            if (!offline) {
                refreshUserSession();

                sdk.log('D', "Config is received, sending the session and emm pings with the new UAID (%s)", uaid);

                // Initiate session and EMM pings with changed UAID
                sendPings();
            } else {
                persistFpIdDetails(fpId, fpIdCreateTime, fpIdAccessTime, fpIdEmmTime);
            }

            // Referring uaid refresh time after resolving config
            SdkState sdkState = sdk.getSdkState();
            if (sdkState != null) {
                ParamMap param = sdkState.getParams();
                if (param != null)
                    uaidRefreshTime = param.getLong("nol_uaidRefreshTime", 86400L);
            }
        }
        // Set even when sdk is null, so later NUID changes are acted on regardless.
        configReceived = true;
    }

    @Override
    public void onFpIdUpdated(String fpid, String createTime, String accessTime, String emmTime) {
        // Updates the four pending fields as one unit under the same lock as sendPings, so a ping
        // never reads a mix of old and new Fp Id details. The two single-field setters below do
        // not take this lock.
        synchronized (this) {
            this.pendingFpId = fpid;
            this.pendingFpIdCreateTime = createTime;
            this.pendingFpIdAccessTime = accessTime;
            this.pendingFpIdEmmTime = emmTime;
        }
    }

    @Override
    public void setPendingFpIdEmmTime(String emmTime) {
        this.pendingFpIdEmmTime = emmTime;
    }

    @Override
    public void onMessage(String fpIdAccessTime) {
        this.pendingFpIdAccessTime = fpIdAccessTime;
    }

    /**
     * Registers an {@link EmmTimeObserver} that listens to changes of the last emm time.
     */
    public void addEmmTimeObserver(EmmTimeObserver emmTimeObserver) {
        if (emmTimeObservers == null)
            emmTimeObservers = new ArrayList<>();

        if (emmTimeObserver != null)
            emmTimeObservers.add(emmTimeObserver);
    }

    /**
     * Notifies all the {@link EmmTimeObserver} observers with the new/updated last emm time.
     */
    public void notifyEmmTimeObservers(Logger logger, String emmTime) {
        if (emmTimeObservers != null) {
            Iterator iterator = emmTimeObservers.iterator();
            while (iterator != null && iterator.hasNext())
                ((EmmTimeObserver) iterator.next()).onEmmTimeUpdated(logger, emmTime);

            // Assumes sdk is non-null whenever at least one observer has been registered.
            sdk.log('D', "Notified the FpId Emm Time (%s) to all observers !", emmTime);
        }
    }

    /**
     * Registers an {@link AccessTimeObserver} that listens to changes of the current access time.
     */
    public void addAccessTimeObserver(AccessTimeObserver accessTimeObserver) {
        if (accessTimeObservers == null)
            accessTimeObservers = new ArrayList<>();

        if (accessTimeObserver != null)
            accessTimeObservers.add(accessTimeObserver);
    }

    /**
     * Notifies all the {@link AccessTimeObserver} observers with the new/updated access time.
     */
    public void notifyAccessTimeObservers(Logger logger, String accessTime) {
        if (accessTimeObservers != null) {
            Iterator iterator = accessTimeObservers.iterator();
            while (iterator != null && iterator.hasNext())
                ((AccessTimeObserver) iterator.next()).onAccessTimeUpdated(logger, accessTime);

            sdk.log('D', "Notified the FpId Access Time (%s) to all observers !", accessTime);
        }
    }

    /**
     * Registers a {@link ReportCallback} observer that listens to changes of the current fpId, fpIdCreateTime, fpIdAccessTime and fpIdEmmTime details.
     */
    public void addFpIdObserver(ReportCallback reportCallback) {
        if (fpIdObservers == null)
            fpIdObservers = new ArrayList<>();

        if (reportCallback != null)
            fpIdObservers.add(reportCallback);
    }

    /**
     * Notifies all the {@link ReportCallback} observers with the fpId, fpIdCreateTime, fpIdAccessTime and fpIdEmmTime details when they are updated.
     */
    public void notifyFpIdObservers() {
        if (fpIdObservers != null) {
            Iterator iterator = fpIdObservers.iterator();
            while (iterator != null && iterator.hasNext())
                ((ReportCallback) iterator.next()).onReport(fpId, fpIdCreateTime, fpIdAccessTime, fpIdEmmTime);

            sdk.log('D', "Notified the processed FpId details - FpId (%s), FpId Create Time (%s), FpId Access Time (%s) and FpId Emm Time (%s) to all observers !", fpId, fpIdCreateTime, fpIdAccessTime, fpIdEmmTime);
        }
    }

    public void clearObservers() {
        if (fpIdObservers != null)
            fpIdObservers.clear();

        if (accessTimeObservers != null)
            accessTimeObservers.clear();

        if (emmTimeObservers != null)
            emmTimeObservers.clear();
    }

    /**
     * Stores the last fp id details in the SDK parameters and the metadata map
     *
     * @param fpid           Fp Id
     * @param fpIdCreateTime Fp Id creation time
     * @param fpIdAccessTime Fp Id last access time
     * @param fpIdEmmTime    Fp Id last emm ping sent time
     */
    public final void persistFpIdDetails(String fpid, String fpIdCreateTime, String fpIdAccessTime, String fpIdEmmTime) {
        if (sdk != null) {
            SdkState sdkState = sdk.getSdkState();
            if (sdkState != null) {
                ParamMap params = sdkState.getParams();
                Map metadata = sdkState.getMetadata();

                // Writes happen only when both stores exist, so params and metadata never diverge
                // for these keys.
                if (params != null && metadata != null) {
                    params.put("nol_fpid", fpid);
                    params.put("nol_fpidCreateTime", fpIdCreateTime);
                    params.put("nol_fpidAccessTime", fpIdAccessTime);
                    params.put("nol_fpidLastEMMPingTime", fpIdEmmTime);

                    metadata.put("nol_fpid", fpid);
                    metadata.put("nol_fpidCreateTime", fpIdCreateTime);
                    metadata.put("nol_fpidAccessTime", fpIdAccessTime);
                    metadata.put("nol_fpidLastEMMPingTime", fpIdEmmTime);
                }
            }
        }
    }

    /**
     * @param fpIdObserver The {@link ReportCallback} object so that it doesn't receive anymore Fp Id details callbacks
     */
    public void removeFpIdObserver(ReportCallback fpIdObserver) {
        if (fpIdObservers != null && fpIdObserver != null) {
            fpIdObservers.remove(fpIdObserver);
        }
    }

    // Refreshes the UAID on a viewing session change if the current one has expired
    public void onViewingSessionChanged(String loadId) {
        if (uaidExpired) {
            refreshUserSession();

            sdk.log('D', "Viewing session changed and UAID expired, sending the session and emm pings with the new UAID (%s)", uaid);

            // Initiate session and EMM pings with changed UAID
            sendPings();
            uaidExpired = false;
        }
    }

    /**
     * Creates a new user session id, stores it in the SDK parameters and broadcasts it.
     */
    public void refreshUserSession() {
        if (sdk != null) {
            SdkUtils sdkUtils = sdk.getSdkUtils();
            SdkState sdkState = sdk.getSdkState();
            if (sdkUtils != null && sdkState != null) {
                ParamMap params = sdkState.getParams();
                if (params != null) {
                    // The new UAID is created and stored only when params exist. Otherwise uaid
                    // and uaidCreateTime keep their old values and no broadcast is sent.
                    uaid = sdkUtils.createUserSessionId();
                    params.put("nol_userSessionId", uaid);
                    sdk.log('D', "A new user session id : (%s) is created", uaid);
                    uaidCreateTime = SdkUtils.getTimestamp();

                    // Sharing the new UAID with other apps
                    sendUaidBroadcast(uaid);
                }
            }
        }
    }

    /**
     * Stores the emm status in the SDK parameters when it differs from the stored one
     */
    public final void storeEmmStatus(ParamMap params, String status) {
        if (params != null && status != null) {
            String currentStatus = params.get("nol_emm");
            // Case-insensitive comparison; the value is rewritten only when it actually changes.
            if (currentStatus == null || !currentStatus.equalsIgnoreCase(status)) {
                params.put("nol_emm", status);
            }
        }
    }

    /**
     * Sends a broadcast message
     *
     * @param uaid user session id, sent as an explicit broadcast message to the configured target package.
     */
    public final void sendUaidBroadcast(String uaid) {
        if (sdk != null) {
            SdkState sdkState = sdk.getSdkState();
            if (sdkState != null) {
                ParamMap params = sdkState.getParams();
                if (params != null) {
                    // With EMM disabled, the status is stored as empty rather than "0", which
                    // separates "not attempted" from "failed".
                    if (SdkUtils.parseBoolean(params.get("enableEMM"), false)) {
                        Context context = sdk.getContext();

                        if (context != null) {
                            String targetPackage = params.get("nol_targetPackage");

                            if (targetPackage != null && !targetPackage.isEmpty()) {
                                String srcPackage = SdkUtils.getPackageName(context);
                                // The receiver gets both the UAID and a SHA-256 hash keyed with
                                // the source package, alongside the package name.
                                String hashedKey = SdkUtils.hash("SHA-256", uaid, srcPackage);

                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("com.nielsen.app.sdk.action.UAID_GENERATED");

                                    intent.putExtra("com.nielsen.app.sdk.UAID", uaid);
                                    intent.putExtra("com.nielsen.app.sdk.HASHED_KEY", hashedKey);
                                    intent.putExtra("com.nielsen.app.sdk.SRC_PACKAGE", srcPackage);

                                    // Makes the broadcast explicit by restricting it to one
                                    // package, built from the configured suffix with surrounding
                                    // whitespace trimmed.
                                    intent.setPackage("com.nielsen." + targetPackage.trim());
                                    context.sendBroadcast(intent);

                                    sdk.log('D', "Broadcast message sent with UAID - %s", uaid);
                                    storeEmmStatus(params, "1");
                                } catch (Exception e) {
                                    storeEmmStatus(params, "0");
                                    sdk.logError(e, 29, 'E', "Exception occurred ! Failed sending broadcast message with UAID - %s", uaid);
                                } catch (Error e) {
                                    storeEmmStatus(params, "0");
                                    sdk.logError(e, 29, 'E', "Error occurred ! Failed sending broadcast message with UAID - %s", uaid);
                                }
                            } else {
                                storeEmmStatus(params, "0");
                                sdk.logError(null, 29, 'E', "Invalid target package passed ! Failed sending broadcast message with UAID - %s", uaid);
                            }
                        } else {
                            storeEmmStatus(params, "0");
                            sdk.logError(null, 29, 'E', "Null context passed ! Failed sending broadcast message with UAID - %s", uaid);
                        }
                    } else {
                        storeEmmStatus(params, "");
                    }
                }
            }
        }
    }

    /**
     * Sends the emm ping, notifies the observers of updated times and persists the fp id details.
     */
    public synchronized void sendPings() {
        if (sdk != null) {
            EmmPing emmPing = new EmmPing(sdk);
            emmPing.setFpid(pendingFpId);
            emmPing.setLastPingTime(pendingFpIdEmmTime);

            if (emmPing.sendPing()) {
                if (!pendingFpId.isEmpty()) {
                    notifyEmmTimeObservers(sdk, emmPing.getCurrentTime());
                }
            }

            AccessTimeResolver accessTimeResolver = new AccessTimeResolver(sdk);
            accessTimeResolver.setFpid(pendingFpId);
            accessTimeResolver.setCreateTime(pendingFpIdCreateTime);
            accessTimeResolver.setAccessTime(pendingFpIdAccessTime);
            accessTimeResolver.setResolvedFpid(emmPing.getResolvedFpid());

            if (accessTimeResolver.resolve()) {
                if (!pendingFpId.isEmpty()) {
                    notifyAccessTimeObservers(sdk, accessTimeResolver.getCurrentAccessTime());
                }
            }

            fpId = pendingFpId;
            fpIdCreateTime = pendingFpIdCreateTime;
            fpIdAccessTime = accessTimeResolver.getAccessTime();
            // The EMM time is taken from the ping's resolved Fp Id rather than its current time.
            fpIdEmmTime = emmPing.getResolvedFpid();

            persistFpIdDetails(fpId, fpIdCreateTime, fpIdAccessTime, fpIdEmmTime);
            notifyFpIdObservers();
        }
    }

    public String getUaid() {
        return uaid;
    }

    /**
     * Checks if the UAID has expired and, if so, broadcasts the existing UAID again and sends the pings with it.
     */
    public void checkUaidExpiry() {
        if (sdk != null) {
            long currentTime = SdkUtils.getTimestamp();
            // Fires at most once per UAID. The existing UAID is re-broadcast and pinged, not
            // replaced, and uaidExpired then makes the next viewing session change create a new
            // one.
            if (!uaidExpired && (currentTime - uaidCreateTime > uaidRefreshTime)) {
                sendUaidBroadcast(uaid);
                
                sdk.log('D', "Session is progressing while current UAID expired, sending the session and emm pings with the existing UAID (%s)", uaid);

                // Initiate session and EMM pings with same UAID
                sendPings();
                uaidExpired = true;
            }
        }
    }

    /**
     * Stores the current user session id (uaid) in the SDK parameters
     */
    public void saveUserSessionId() {
        if (sdk != null) {
            SdkState sdkState = sdk.getSdkState();
            if (sdkState != null) {
                ParamMap params = sdkState.getParams();
                if (params != null)
                    params.put("nol_userSessionId", uaid);
            }
        }
    }
}
