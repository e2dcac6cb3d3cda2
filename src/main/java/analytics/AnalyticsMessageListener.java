/*
 * Turns connector messages into event calls: onMessage reads the "name" string and the "params"
 * bundle, and dispatchEvent sends the event to clxListener when the params' "_o" value is "clx"
 * and to defaultListener otherwise.
 */
package analytics;

import android.os.Bundle;

import logging.AbstractToolbarBinding;

import events.EventSink;

import java.util.Locale;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class AnalyticsMessageListener implements AnalyticsConnector.ConnectorListener {
    /**
     * Either sink may be null until its setter runs; forwardEvent then drops the event.
     */
    public EventSink defaultListener;
    public EventSink clxListener;

    public void setDefaultListener(EventSink listener) {
        this.defaultListener = listener;
    }

    public void setClxListener(EventSink clxListener) {
        this.clxListener = clxListener;
    }

    @Override
    public void onMessage(int i, Bundle bundle) {
        String formattedBundle = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", i, bundle);
        AbstractToolbarBinding.getInstance().verbose(formattedBundle);
        // The message is logged before this check, so a null bundle still appears in the verbose
        // log as "null".
        if (bundle == null) {
            return;
        }
        String event = bundle.getString("name");
        if (event != null) {
            Bundle eventParams = bundle.getBundle("params");
            // An empty Bundle stands in so dispatchEvent can read "_o" safely; it then reads as
            // null and the default sink is chosen.
            if (eventParams == null) {
                eventParams = new Bundle();
            }
            dispatchEvent(event, eventParams);
        }
    }

    public final void dispatchEvent(String event, Bundle params) {
        EventSink target;
        // Events whose origin is "clx" go to the clx listener
        if ("clx".equals(params.getString("_o"))) {
            target = clxListener;
        } else {
            target = defaultListener;
        }
        forwardEvent(target, event, params);
    }

    public static void forwardEvent(EventSink sink, String event, Bundle params) {
        if (sink == null) {
            return;
        }
        sink.onEvent(event, params);
    }
}
