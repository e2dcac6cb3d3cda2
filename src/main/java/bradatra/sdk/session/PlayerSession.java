/*
 * Front end for one player instance. handleEvent merges player-wide PlayerData and GlobalData into
 * events, sends trackable and pass-through events to the base handler, and routes view and
 * metadata events to a per-view SessionState that each viewinit replaces; before the first
 * viewinit those events only update the shared data. post and flush go to the EventDispatcher
 * built from the MediaInfo2.
 */
package bradatra.sdk.session;

import data.GlobalData;
import data.OrientationData;
import data.PlayerData;
import data.ViewData;

import events.BaseEvent;
import events.BaseEventHandler;
import events.DataEvent;
import events.SessionForwarder;
import events.TrackableEvent;

import handlers.EventDispatcher;

import java.util.Objects;

import playback.OrientationChangeEvent;
import playback.PlaybackEvent;
import playback.ViewEvent;

import updates.MetadataEvent;

import util.IdGenerator;
import util.Monitoring;
import util.ObjectUtils;

public class PlayerSession extends BaseEventHandler {

    /**
     * Shared across all views; each trackable event is handed this same object after its own
     * player data is merged into it.
     */
    public final PlayerData model;
    public final GlobalData eventQueue;
    public final EventDispatcher dispatcher;
    /**
     * Counts trackable events for the whole player and is never reset by viewinit, so the first
     * trackable event gets 1 and later views continue the count.
     */
    public int sequence;
    public SessionState viewState;

    public PlayerSession(MediaInfo2 mediaInfo) {
        model = new PlayerData();
        eventQueue = new GlobalData();
        sequence = 0;
        this.dispatcher = new EventDispatcher(mediaInfo);
        String value;
        value = IdGenerator.newId();
        this.model.setPlayerInstanceId(value);
    }

    public void configure(boolean useMonitoringTool, boolean useAnalytics) {
        Monitoring.setEnabled(useMonitoringTool);
        this.dispatcher.setAnalyticsEnabled(useAnalytics);
    }

    public void setOrientation(Orientation orientation) {
        Integer ninety;
        Integer zero;
        OrientationData size;
        ViewData event;
        PlaybackEvent sessionView;
        ninety = 90;
        zero = 0;
        size = new OrientationData();
        size.setX(zero);
        size.setY(zero);
        // PORTRAIT becomes a z rotation of 90 and LANDSCAPE 0, with x and y at 0; UNKNOWN returns
        // before any event is built or handled.
        switch (orientation) {
            case PORTRAIT:
                size.setZ(ninety);
                break;
            case LANDSCAPE:
                size.setZ(zero);
                break;
            case UNKNOWN:
            default:
                return;
        }
        event = new ViewData();
        event.setOrientation(size);
        sessionView = new OrientationChangeEvent(model);
        sessionView.setViewData(event);
        handleEvent(sessionView);
    }

    @Override
    public synchronized void handleEvent(BaseEvent event) {
        TrackableEvent sessionEvent;
        ViewEvent initEvent;
        MetadataEvent queueEvent;
        if (event.isTrackable()) {
            sessionEvent = (TrackableEvent) event;
            model.update(sessionEvent.getPlayerData());
            model.setSequenceNumber(++sequence);
            sessionEvent.setPlayerData(model);
            sessionEvent.setGlobalData(eventQueue);
            super.handleEvent(event);
        } else if (event.isPassThrough()) {
            super.handleEvent(event);
        } else if (event.isViewEvent() || event.isMetadataEvent()) {
            if (event.isDataEvent()) {
                GlobalData e;
                e = ((DataEvent) event).getGlobalData();
                ObjectUtils.ifNotNull(e, eventQueue::update);
            } else if (event.isViewEvent()) {
                initEvent = (ViewEvent) event;
                model.update(initEvent.getPlayerData());
                // A new view drops the old SessionState's listeners before replacing it, and
                // clears any error code and message left on the player data from the previous
                // view.
                if (Objects.equals(initEvent.getType(), "viewinit")) {
                    if (viewState != null) {
                        viewState.removeAllListeners();
                    }
                    viewState = new SessionState();
                    viewState.addListener(new SessionForwarder(this));
                    model.setErrorCode(null);
                    model.setErrorMessage(null);
                }
            } else {
                queueEvent = (MetadataEvent) event;
                eventQueue.update(queueEvent.getGlobalData());
            }
            // The SessionState sees view and metadata events only after the player-level data has
            // been updated from them.
            if (viewState != null) {
                viewState.handleEvent(event);
            }
        }
    }

    public void flush() {
        // Flush is called while the dispatcher is still held, and release only afterwards.
        dispatcher.flush();
        dispatcher.release();
    }

    public void post(BaseEvent event) {
        dispatcher.dispatch(event);
    }
}
