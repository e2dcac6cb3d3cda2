/*
 * Keeps a first-party id and its creation, last-access and EMM times in app preferences and
 * republishes them to listeners. refreshTracking reads the enable flag from the Logger's config
 * store. While enabled it creates the id when none exists and recreates it once the time since
 * last access exceeds the TTL. While disabled it deletes a stored id. FpIdObservers are then
 * notified. Access and EMM times arrive through onMessage and onEmmTime, are stored, and are
 * passed to their own listener lists.
 */
package analytics.beacon;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirstPartyIdManager implements  SdkState.SdkStateListener, AccessTimeObserver, EmmTimeObserver {
    public AppPrefsStore storage;
    /**
     * Process-wide instance; the Context of the first getInstance call decides storage, and later
     * Contexts are ignored.
     */
    public static FirstPartyIdManager instance;
    /**
     * The three listener lists are created on first add; until then the matching notify method
     * does nothing.
     */
    public List<MessageSink> accessTimeListeners;
    public List<Callback2> emmTimeListeners;
    public List<FpIdObserver> fpIdObservers;

    public FirstPartyIdManager(Context c) {
        // With a null Context, storage stays null: reads return defaults and writes, deletes and
        // time stores do nothing.
        if (c != null) {
            this.storage  = AppPrefsStore.getInstance(c);
        }
    }

    public static synchronized FirstPartyIdManager getInstance(Context c) {
        if (FirstPartyIdManager.instance == null) {
            FirstPartyIdManager.instance = new FirstPartyIdManager(c);
        }
        return FirstPartyIdManager.instance;
    }

    @Override
    public void refreshTracking(boolean fpIdTrackingEnabled, Logger l) {
        // Shares this instance's monitor with storeAccessTime and storeEmmTime, so a create,
        // expire or delete cannot interleave with a time update.
        synchronized (this) {
            if (isTrackingEnabled(l)) {
                l.log('D', "FpId tracking is enabled !");
                // Check if FpId exists or not. If not exists, then create the First Party Id
                if (!hasFpId()) {
                    l.log('D', "No First Party Id found !");
                    createFpId(l);
                } else {
                    l.log('D', "First Party Id already exists (%s) ", getFpId());
                    // Expiry counts from the last access time, not creation; with no access time
                    // stored the id does not expire.
                    if (isFpIdExpired(l)) {
                        l.log('D', "First Party Id expired !");
                        recreateFpId(l);
                    }
                }
                // While enabled, observers are notified on every refresh even if nothing changed;
                // while disabled, only after a deletion.
                notifyObservers(l);
            } else {
                l.log('D', "FpId tracking is not enabled !");
                if (hasFpId()) {
                    deleteFpId(l);
                    notifyObservers(l);
                }
            }
        }
    }

    public boolean isTrackingEnabled(Logger l) {
        boolean fpIdTrackingEnabled = false;
        if (l != null) {
            SdkState state = l.getState();
            if (state != null) {
                ConfigStore params = state.getConfigStore();
                if (params != null) {
                    // Stays false when the logger, state or store is missing, and otherwise
                    // follows toBoolean with false as its fallback.
                    fpIdTrackingEnabled = SdkUtils.toBoolean(params.get("enableFpid"), false);
                }
            }
        }
        return fpIdTrackingEnabled;
    }

    public long getTtlSeconds(Logger l) {
        long ttlInSeconds = 0;
        if (l != null) {
            SdkState state = l.getState();
            if (state != null) {
                ConfigStore params = state.getConfigStore();
                if (params != null) {
                    // The TTL is configured in days and converted to seconds; the default of 180
                    // days gives 180 × 86,400 = 15,552,000 s. A result of 0 or less turns expiry
                    // off in isFpIdExpired.
                    ttlInSeconds = params.getLong("nol_fpid_ttl", 180L) * 24L * 60L * 60L;
                }
            }
        }
        return ttlInSeconds;
    }

    public boolean hasFpId() {
        boolean hasFpId = false;
        if (this.storage != null) return this.storage.containsKey("FPID");
        return hasFpId;
    }

    public String getFpId() {
        String fpId = "";
        if (this.storage != null) fpId = this.storage.getString("FPID", "");
        return fpId;
    }

    public void recreateFpId(Logger l) {
        deleteFpId(l);
        createFpId(l);
    }

    public void deleteFpId(Logger l) {
        if (this.storage != null) {
            // All four entries are removed so a later create starts with no leftover access or EMM
            // time.
            this.storage.removeKey("FPID_CREATION_TIME");
            this.storage.removeKey("FPID_ACCESS_TIME");
            this.storage.removeKey("FPID_EMM_TIME");
            this.storage.removeKey("FPID");
            l.log('D', "Deleted FpId details !");
        }
    }

    public void createFpId(Logger l) {
        if (l != null) {
            SdkUtils config = l.getUtils();
            if (config != null) {
                // Creation time is stored in whole seconds as a decimal string; no access time is
                // written here, so a new id cannot expire until one is stored.
                String fpId = config.generateFpId();
                String createTime = String.valueOf(SdkUtils.currentTimeSeconds());
                l.log('D', "First Party Id created (%s) at (%s) secs(UTC)", fpId, createTime);
                storeFpId(l, fpId, createTime);
            }
        }
    }

    public void storeFpId(Logger l, String fpId, String createTime) {
        if (this.storage != null) {
            this.storage.putString("FPID", fpId);
            this.storage.putString("FPID_CREATION_TIME", createTime);
            l.log('D', "First Party Id details stored.");
        }
    }

    public String getCreateTime() {
        String fpIdCreateTime = "";
        if (this.storage != null) {
            fpIdCreateTime = this.storage.getString("FPID_CREATION_TIME", "");
        }
        return fpIdCreateTime;
    }

    public String getEmmTime() {
        String fpIdEmmTime = "";
        if (this.storage != null) {
            // Returns null when nothing is stored, but "" when storage itself is missing.
            fpIdEmmTime = this.storage.getString("FPID_EMM_TIME", null);
        }
        return fpIdEmmTime;
    }

    public String getAccessTime() {
        String fpIdAccessTime = "";
        if (this.storage != null) {
            fpIdAccessTime = this.storage.getString("FPID_ACCESS_TIME", null);
        }
        return fpIdAccessTime;
    }

    public boolean isFpIdExpired(Logger l) {
        boolean expired = false;
        String accessTime = getAccessTime();

        if (accessTime != null && !accessTime.isEmpty()) {
            // A non-numeric stored access time makes parseLong throw NumberFormatException, and
            // nothing here catches it.
            long fpIdAccessTime = Long.parseLong(accessTime);
            long presentTimeSeconds = SdkUtils.currentTimeSeconds();
            long timeSinceLastAccessSeconds = presentTimeSeconds - fpIdAccessTime;
            long ttlSeconds = getTtlSeconds(l);

            // Example: access at 1,000,000 s, now 16,600,000 s and TTL 15,552,000 s give an
            // elapsed 15,600,000 s above the TTL, so the id is expired; exact equality does not
            // expire it.
            if (ttlSeconds > 0 && timeSinceLastAccessSeconds > ttlSeconds) expired = true;
        }
        return expired;
    }

    @Override
    public void onMessage(Logger source, String msg) {
        // The message text is stored as the access time, which isFpIdExpired later parses as
        // seconds.
        storeAccessTime(source, msg);
    }

    public synchronized void storeAccessTime(Logger l, String time) {
        if (this.storage != null) {
            this.storage.putString("FPID_ACCESS_TIME", time);
            // Listeners run while this instance's lock is held, before the log line.
            notifyAccessListeners(time);
            l.log('D', "First Party Id Access time (%s) stored.", time);
        }
    }

    public void addAccessListener(MessageSink listener) {
        // Null listeners are ignored, but the same listener added twice is called twice.
        if (this.accessTimeListeners == null) this.accessTimeListeners = new ArrayList<>();
        if (listener != null) this.accessTimeListeners.add(listener);
    }

    public void removeAccessListener(MessageSink listener) {
        if (this.accessTimeListeners != null && listener != null) this.accessTimeListeners.remove(listener);
    }

    public void notifyAccessListeners(String message) {
        if (this.accessTimeListeners != null) {
            for (MessageSink listener : this.accessTimeListeners) {
                listener.onMessage(message);
            }
        }
    }

    @Override
    public void onEmmTime(Logger source, String emmTime) {
        storeEmmTime(source, emmTime);
    }

    public synchronized void storeEmmTime(Logger l, String time) {
        if (this.storage != null) {
            this.storage.putString("FPID_EMM_TIME", time);
            notifyEmmListeners(time);
            l.log('D', "First Party Id Emm time (%s) stored.", time);
        }
    }

    public void addEmmListener(Callback2 emmListener) {
        if (this.emmTimeListeners == null) this.emmTimeListeners = new ArrayList<>();
        if (emmListener != null) this.emmTimeListeners.add(emmListener);
    }

    public void removeEmmListener(Callback2 emmListener) {
        if (this.emmTimeListeners != null && emmListener != null) this.emmTimeListeners.remove(emmListener);
    }

    public void notifyEmmListeners(String message) {
        if (this.emmTimeListeners != null) {
            for (Callback2 listener: this.emmTimeListeners) {
                listener.onEmmTimeUpdated(message);
            }
        }
    }

    public void addObserver(FpIdObserver observer) {
        if (this.fpIdObservers == null) this.fpIdObservers = new ArrayList<>();
        if (observer != null) this.fpIdObservers.add(observer);
    }

    public void removeObserver(FpIdObserver observer) {
        if (this.fpIdObservers != null && observer != null) this.fpIdObservers.remove(observer);
    }

    public void notifyObservers(Logger logger) {
        if (this.fpIdObservers != null) {
            // Values are read from storage once so every observer gets the same snapshot; unset
            // access and EMM times arrive as null.
            String fpId = this.getFpId();
            String fpIdCreateTime = this.getCreateTime();
            String fpIdAccessTime = this.getAccessTime();
            String fpIdEmmTime = this.getEmmTime();
            for (FpIdObserver observer : this.fpIdObservers) {
                observer.onFpIdUpdated(fpId, fpIdCreateTime, fpIdAccessTime, fpIdEmmTime);
            }
            logger.log('D', "Notified FpId (%s), FpId Create Time (%s), FpId Access Time (%s) and FpId Emm Time (%s) to all observers !", fpId, fpIdCreateTime, fpIdAccessTime, fpIdEmmTime);
        }
    }
}
