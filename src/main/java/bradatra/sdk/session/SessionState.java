/*
 * Holds the data of one playback view and attaches it to events. A viewinit view event creates
 * fresh view, position, stream, metadata, quality and ad break objects, resets the per-view
 * counter and registers the tracker handlers as listeners; trackable events then get the counter
 * and all these objects attached. Data, view data and metadata events merge into the current
 * objects and return there, while all other events reach the base handler's listeners. EventData
 * is created once in the constructor and is not replaced by viewinit.
 */
package bradatra.sdk.session;

import data.AdBreakData;
import data.EventData;
import data.MediaMetadata;
import data.PositionData;
import data.QualityData;
import data.StreamData;
import data.ViewData;

import events.BaseEvent;
import events.BaseEventHandler;
import events.DataEvent;
import events.TrackableEvent;
import events.ViewDataEvent;

import handlers.AdTracker;
import handlers.BandwidthTracker;
import handlers.ErrorTracker;
import handlers.FrameDropTracker;
import handlers.PlaybackTimeTracker;
import handlers.PlayheadTracker;
import handlers.RebufferTracker;
import handlers.RenditionTracker;
import handlers.ScalingTracker;
import handlers.SeekTracker;
import handlers.StartupTimeTracker;
import handlers.ViewEndTracker;
import handlers.ViewTimeTracker;
import handlers.WatchTimeTracker;

import playback.ViewEvent;

import updates.MetadataEvent;

import util.IdGenerator;
import util.ObjectUtils;

public class SessionState extends BaseEventHandler {
    public ViewData session;
    /**
     * Per-view sequence, reset to 0 on viewinit; the first trackable event after it gets 1.
     */
    public int viewCounter;
    public StreamData stream;
    public MediaMetadata metadata;
    public QualityData quality;
    public PositionData position;
    public EventData events;
    public AdBreakData adBreaks;

    public SessionState() {
        events = new EventData();
    }

    @Override
    public void handleEvent(BaseEvent event) {
        TrackableEvent sessionEvent;
        String viewEventType;
        String[] strs;
        ViewEvent initEvent;
        // Trackable events need a prior viewinit, since session and the other per-view objects are
        // only created there.
        if (event.isTrackable()) {
            sessionEvent = (TrackableEvent) event;
            session.update(sessionEvent.getViewData());
            session.setSequenceNumber(++this.viewCounter);
            sessionEvent.setViewData(session);
            sessionEvent.setPositionData(position);
            sessionEvent.setStreamData(stream);
            sessionEvent.setMetadata(metadata);
            sessionEvent.setQualityData(quality);
            sessionEvent.setEventData(events);
            sessionEvent.setAdBreakData(adBreaks);
            viewEventType = sessionEvent.getEventName();
            strs = new String[] {
                    "adbreakend", "adended"
            };
            // On adbreakend or adended the shared AdBreakData is cleared, so events after it do
            // not carry the finished break.
            if (ObjectUtils.equalsAny(viewEventType, strs)) {
                adBreaks.clear();
            }
        } else if (event.isViewEvent()) {
            initEvent = (ViewEvent) event;
            // In PlayerSession a fresh SessionState is created for every viewinit before the event
            // is forwarded, so these trackers are normally added once per instance.
            if (initEvent.getType().equals("viewinit")) {
                session = new ViewData();
                session.setViewId(IdGenerator.newId());
                position = new PositionData();
                stream = new StreamData();
                metadata = new MediaMetadata();
                quality = new QualityData();
                adBreaks = new AdBreakData();
                viewCounter = 0;
                addListener(new ViewTimeTracker(this));
                addListener(new WatchTimeTracker(this));
                addListener(new PlaybackTimeTracker(this));
                addListener(new RebufferTracker(this));
                addListener(new StartupTimeTracker(this));
                addListener(new SeekTracker(this));
                addListener(new ScalingTracker(this));
                addListener(new ErrorTracker(this));
                addListener(new PlayheadTracker(this));
                addListener(new BandwidthTracker(this));
                addListener(new RenditionTracker(this));
                addListener(new AdTracker(this));
                addListener(new FrameDropTracker(this));
                addListener(new ViewEndTracker(this));
            }
            // Fields from the init event are merged into the view's own objects, and the event is
            // then pointed at those objects so listeners see the per-view state.
            if (initEvent.getViewData() != null) {
                session.update(initEvent.getViewData());
            }
            if (initEvent.getAdBreakData() != null) {
                adBreaks.update(initEvent.getAdBreakData());
            }
            initEvent.setViewData(session);
            initEvent.setAdBreakData(adBreaks);
            initEvent.setPositionData(position);
        }
        // Returning in these branches means the tracker listeners never see view data, data or
        // metadata events.
        if (event.isViewDataEvent()) {
            ViewDataEvent playerEvent;
            playerEvent = (ViewDataEvent) event;
            session.update(playerEvent.getViewData());
            return;
        } else if (event.isDataEvent()) {
            DataEvent e;
            e = (DataEvent) event;
            // Each non-null part of a data event is merged into the matching object, and null
            // parts leave the current values untouched; ad break data is not merged here.
            ObjectUtils.ifNotNull(e.getViewData(), this::setSession);
            ObjectUtils.ifNotNull(e.getPositionData(), this::setPosition);
            ObjectUtils.ifNotNull(e.getStreamData(), this::setStream);
            ObjectUtils.ifNotNull(e.getMetadata(), this::setMetadata);
            ObjectUtils.ifNotNull(e.getQualityData(), this::setQuality);
            ObjectUtils.ifNotNull(e.getEventData(), this::setEvents);
            return;
        } else if (event.isMetadataEvent()) {
            MetadataEvent e;
            e = (MetadataEvent) event;
            // Metadata arriving before viewinit is dropped, since position and stream only exist
            // after it.
            if ((this.position == null) || (this.stream == null)) {
                return;
            }
            this.position.update(e.getPositionData());
            this.stream.update(e.getStreamData());
            this.metadata.update(e.getMetadata());
            this.quality.update(e.getQualityData());
            this.events.update(e.getEventData());
            return;
        }
        super.handleEvent(event);
    }

    /**
     * These setters merge the update into the existing object rather than replacing it, and serve
     * as the callbacks for data events.
     */
    public final void setMetadata(MediaMetadata update) {
        this.metadata.update(update);
    }

    public final void setPosition(PositionData update) {
        this.position.update(update);
    }

    public final void setStream(StreamData update) {
        this.stream.update(update);
    }

    public final void setEvents(EventData update) {
        this.events.update(update);
    }

    public final void setQuality(QualityData update) {
        this.quality.update(update);
    }

    public final void setSession(ViewData update) {
        this.session.update(update);
    }

    /**
     * The getters return the live per-view objects, not copies, so the trackers built with this
     * state see every later merge.
     */
    public EventData getEvents() {
        return this.events;
    }

    public StreamData getStream() {
        return this.stream;
    }

    public MediaMetadata getMetadata() {
        return this.metadata;
    }

    public PositionData getPosition() {
        return this.position;
    }

    public ViewData getSession() {
        return this.session;
    }
}
