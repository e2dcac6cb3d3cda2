/*
 * Listens for device idle-mode change broadcasts and passes each one to the Logger's DCR session,
 * logging the outcome of processIdleMode. The constructor registers the receiver on the given
 * context right away. unregister detaches it from that same context.
 */
package analytics.beacon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class IdleStateReceiver extends BroadcastReceiver {
    public Context context;
    public Logger sdk;

    public IdleStateReceiver(Logger sdk, Context context) {

        this.sdk = sdk;
        this.context = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        // Registration happens in the constructor, so creating the object starts delivery.
        this.context.registerReceiver(this, filter);
    }

    public void unregister() {
        try {
            context.unregisterReceiver(this);
        } catch (Exception ex) {
            // Unregistering a receiver that is not registered throws. The exception is logged as a
            // warning instead of propagating.
            this.sdk.logException(ex, 'W', "Exception occurred while unregistering the AppIdleStateReceiver. Exception - " + ex.getMessage());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, or a null sdk, are ignored.
        if (PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED.equals(intent.getAction()) && sdk != null) {
            sdk.log('W', "SDK Idle state received, Intent = %s", intent.getAction());
            DcrSession session = sdk.getDcrSession();
            if (session != null) {
                boolean isIdle = session.processIdleMode();
                sdk.log('D', "Idle mode: %s ", isIdle ? "SUCCEEDED" : "FAILED");
            }
        }
    }
}
