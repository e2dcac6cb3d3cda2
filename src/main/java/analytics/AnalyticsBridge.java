/*
 * Connects the Firebase Analytics connector, which may arrive later through a Deferred, to the
 * app's event sinks and logger. Until then addListener registers sinks with the placeholder
 * listener and, while that placeholder is a ChannelInfo, also queues them. Once the connector
 * arrives, onAnalyticsAvailable registers an AnalyticsMessageListener and copies the queue into a
 * new ListenerRegistry. Under the object's lock it then swaps that registry and a TimedEventLogger
 * into the volatile fields, which logEvent and addListener read on every call.
 */
package analytics;

import android.os.Bundle;

import logging.AbstractToolbarBinding;

import events.AppApi;
import events.ConnectorAdapter;
import events.EventLogger;
import events.ListenerRegistry;
import events.TimedEventLogger;

import listeners.ChannelInfo;
import listeners.DetailsHeader;
import listeners.LiveEventImage;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AnalyticsBridge {
    public final Deferred deferredConnector;
    /**
     * Replaced inside a block synchronized on this object while other threads may be reading it,
     * hence volatile.
     */
    public volatile DetailsHeader listener;
    public volatile EventLogger timedListener;
    /**
     * Guarded by the lock on this object and never cleared, so it still holds the early sinks
     * after the hand-over.
     */
    public final List<LiveEventImage> pendingListeners;

    public AnalyticsBridge(Deferred deferredConnector) {
        this(deferredConnector,
                new ChannelInfo(),
                new AppApi());
    }

    public AnalyticsBridge(Deferred deferredConnector,
                           DetailsHeader listener,
                           EventLogger timedListener) {
        this.deferredConnector = deferredConnector;
        this.listener = listener;
        this.pendingListeners = new ArrayList<>();
        this.timedListener = timedListener;
        // Must stay last: whenAvailable may run onAnalyticsAvailable at once if the connector is
        // already there, and that call reads pendingListeners and overwrites both fields.
        registerDeferredListener();
    }

    public final void registerDeferredListener() {
        deferredConnector.whenAvailable(this::onAnalyticsAvailable);
    }

    public final void onAnalyticsAvailable(Provider deferredConnector) {
        AbstractToolbarBinding.getInstance().debug("AnalyticsConnector now available.");
        AnalyticsConnector connector = (AnalyticsConnector) deferredConnector.get();
        ConnectorAdapter adapter = new ConnectorAdapter(connector);
        AnalyticsMessageListener listener = new AnalyticsMessageListener();

        // On a null handle neither origin was accepted; nothing is swapped and the placeholders
        // stay in use.
        AnalyticsConnector.ListenerRegistration handle = registerCrashlyticsListener(connector, listener);
        if (handle != null) {
            AbstractToolbarBinding.getInstance().debug("Registered Firebase Analytics listener.");
            ListenerRegistry listenerRegistry = new ListenerRegistry();
            TimedEventLogger timedListener = new TimedEventLogger(adapter, 500, TimeUnit.MILLISECONDS);

            // Sharing this lock with addListener means a sink added concurrently is either queued
            // before this copy or registered with the new registry.
            synchronized (AnalyticsBridge.this) {
                // Hand over listeners that were registered before analytics became available
                for (LiveEventImage pending : pendingListeners) {
                    listenerRegistry.register(pending);
                }
                // The message listener is already registered with the connector, so messages
                // arriving before these setters find null sinks and are dropped.
                listener.setDefaultListener(listenerRegistry);
                listener.setClxListener(timedListener);
                // Qualified because locals of the same names shadow the fields.
                AnalyticsBridge.this.listener = listenerRegistry;
                AnalyticsBridge.this.timedListener = timedListener;
            }
        } else {
            AbstractToolbarBinding.getInstance().warning("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    /**
     * Tries origin "clx", then "crash"; the update warning is logged only when the fallback
     * succeeds, and null is returned when both registrations return null.
     */
    public static AnalyticsConnector.ListenerRegistration registerCrashlyticsListener(AnalyticsConnector connector,
                                                                                      AnalyticsMessageListener listener) {
        AnalyticsConnector.ListenerRegistration handle = connector.registerListener("clx", listener);
        if (handle == null) {
            AbstractToolbarBinding.getInstance().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            handle = connector.registerListener("crash", listener);
            if (handle != null) {
                AbstractToolbarBinding.getInstance().warning("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }
        return handle;
    }

    /**
     * Bound to this, so callers reach the current timedListener after the swap rather than the
     * placeholder.
     */
    public EventLogger createEventHandler() {
        return this::logEvent;
    }

    public DetailsHeader createListenerProvider() {
        return this::addListener;
    }

    public final void logEvent(String eventName, Bundle parameters) {
        timedListener.logEvent(eventName, parameters);
    }

    public final void addListener(LiveEventImage eventSink) {
        synchronized (AnalyticsBridge.this) {
            // Keep listeners added before analytics is available so they can be moved over later
            if (listener instanceof ChannelInfo) {
                pendingListeners.add(eventSink);
            }
            listener.register(eventSink);
        }
    }
}
