/*
 * Keeps a rolling session whose expiry moves forward on each populate call; a call arriving after
 * the expiry starts a new session with a fresh id, and the current start, expiry and id are then
 * copied into the SessionData.
 */
package bradatra.sdk.session;

import data.SessionData;

import util.Clock;
import util.IdGenerator;

public class HeartbeatTimer {
    public Clock clock;
    public long startTime;
    public long timeout;
    public String sessionId;

    public HeartbeatTimer() {
        clock = new Clock();
    }

    // Starts a new session that expires 25 minutes after the last activity
    public final void start(long timeMillis) {
        sessionId = IdGenerator.newId();
        startTime = timeMillis;
        timeout = timeMillis + 1500000L;
    }

    public long now() {
        return clock.now();
    }

    public void restart() {
        long currentTime = now();
        start(currentTime);
    }

    public void populate(SessionData update) {
        long currentTime = now();
        // For example, start at 0 gives expiry 1500000; populate at 1000000 moves it to 2500000,
        // while populate at 3000000 starts a new session.
        if (currentTime > timeout) {
            start(now());
        } else {
            timeout = currentTime + 1500000L;
        }
        update.setSessionStart(startTime);
        update.setSessionExpires(timeout);
        update.setSessionId(sessionId);
    }
}
