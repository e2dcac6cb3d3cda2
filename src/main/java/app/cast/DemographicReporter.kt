/*
 * Binds one activity to the shared CastContext between resume and pause. Session callbacks drive
 * attach and detach. These keep castSession and connectionState in step and move the status
 * listener and the message channel from one session to the next. report then loads media through
 * the attached session's remote client. The owner must call resume to start listening and pause to
 * stop; pause leaves the current session attached.
 */
package app.cast

import android.app.Activity
import app.cast2.CastActiveTracks
import app.cast2.CastMetadata
import app.cast2.PersistedMediaInfo
import app.text.logWarning
import com.bradatra.android.mamo.common.chromecast.model.BlockedStreamMediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener

/**
 * The cast session of one activity: follows the cast context's state and the cast session, tells
 * the activity each connection state, and loads media on the receiver together with the
 * demographic values (Nielsen) read for it. The receiver reports on [namespace] a stream that
 * needs the parental PIN.
 */
class DemographicReporter(
    private val activity: Activity,
    private val namespace: String,
    private val onConnectionStateChanged: (ConnectionState) -> Unit,
    private val onCastStateChanged: (Int) -> Unit,
    private val onError: () -> Unit,
    private val onBlockedStream: (Boolean, BlockedStreamMediaInfo) -> Unit,
) {
    enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED, LOADING, STREAMING }

    private val castContext = CastContext.getSharedInstance(activity)
    /**
     * Registered on the remote media client of whichever session is attached, and removed again in
     * detach.
     */
    private val statusListener = CastStatusListener(this)
    private var castSession: CastSession? = null
    private var connectionState = ConnectionState.DISCONNECTED

    /**
     * Passes the framework's cast state constants on untouched.
     */
    private val castStateListener = CastStateListener { state -> onCastStateChanged(state) }

    private val sessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarting(session: CastSession) = setConnectionState(ConnectionState.CONNECTING)

        override fun onSessionStarted(session: CastSession, sessionId: String) = attach(session)

        override fun onSessionStartFailed(session: CastSession, error: Int) = fail()

        // Nothing happens here; the session is dropped once onSessionEnded arrives.
        override fun onSessionEnding(session: CastSession) {
        }

        override fun onSessionEnded(session: CastSession, error: Int) = detach()

        override fun onSessionResuming(session: CastSession, sessionId: String) = setConnectionState(ConnectionState.CONNECTING)

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = attach(session)

        override fun onSessionResumeFailed(session: CastSession, error: Int) = fail()

        // A suspended session is detached like an ended one; onSessionResumed attaches it again,
        // since castSession is then null.
        override fun onSessionSuspended(session: CastSession, reason: Int) = detach()
    }

    fun getConnectionState(): ConnectionState = connectionState

    fun setConnectionState(state: ConnectionState) {
        // Repeated states are filtered. For example, detach on a reporter that is already
        // DISCONNECTED fires no callback.
        if (state != connectionState) {
            connectionState = state
            onConnectionStateChanged(state)
        }
    }

    /**
     * The receiver's current content and position, or null when nothing plays there.
     */
    fun getPersistedMediaInfo(): PersistedMediaInfo? {
        // Null when there is no session, no media client or no loaded media. The position is the
        // client's estimate in milliseconds.
        val client = castSession?.remoteMediaClient ?: return null
        val contentId = client.mediaInfo?.contentId ?: return null
        return PersistedMediaInfo(contentId, client.approximateStreamPosition)
    }

    /**
     * Loads the content on the receiver from [timestamp] (ms), with the entitlement, the user's
     * token and the demographic values; without a session nothing is loaded.
     */
    fun report(
        castMetadata: CastMetadata,
        entitlement: String,
        token: String,
        timestamp: Long,
        activeTracks: CastActiveTracks?,
        demographicId: String,
        optOutStatus: String,
    ) {
        // Returns before any state change when no session or client is attached.
        val session = castSession ?: return
        val client = session.remoteMediaClient ?: return
        val mediaInfo = CastMediaInfoFactory.buildMediaInfo(
            activity, session.castDevice?.friendlyName, castMetadata, entitlement, token, token,
            demographicId, optOutStatus, activeTracks
        )
        // Set before the load request is sent; load runs asynchronously and its result is not
        // awaited here.
        setConnectionState(ConnectionState.LOADING)
        // Autoplay starts from timestamp in ms; for example, 90000 starts the receiver 90 seconds
        // in.
        client.load(mediaInfo, MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(timestamp).build())
    }

    fun resume() {
        // Registering in resume and removing in pause keeps the listeners from outliving the
        // activity's foreground time.
        castContext.addCastStateListener(castStateListener)
        castContext.sessionManager.addSessionManagerListener(sessionListener, CastSession::class.java)
        val session = castContext.sessionManager.currentCastSession
        // Picks up a session that connected while paused. Otherwise detach clears a stale one and
        // reports DISCONNECTED if the state differed.
        if (session != null && session.isConnected) attach(session) else detach()
    }

    fun pause() {
        castContext.removeCastStateListener(castStateListener)
        castContext.sessionManager.removeSessionManagerListener(sessionListener, CastSession::class.java)
    }

    private fun attach(session: CastSession) {
        // The identity check means a callback for the already-attached session registers nothing a
        // second time.
        if (castSession !== session) {
            // Drops the previous session's listener and channel first, so callbacks come from one
            // session only.
            detach()
            castSession = session
            session.remoteMediaClient?.registerCallback(statusListener)
            try {
                // Messages on the namespace arrive as JSON text and are parsed into
                // BlockedStreamMediaInfo.
                session.setMessageReceivedCallbacks(namespace) { _, _, message ->
                    val info = GsonProvider().fromJson(message, BlockedStreamMediaInfo::class.java)
                    // A stream the receiver blocks is played once the PIN is entered.
                    if (info != null && info.playableId.isNotEmpty()) onBlockedStream(false, info)
                }
            } catch (e: Exception) {
                // Setting the channel can throw, for example IOException. The failure is only
                // logged, and the session still counts as connected.
                logWarning("Cast channel not set: $e")
            }
            setConnectionState(ConnectionState.CONNECTED)
        }
    }

    private fun detach() {
        // With no session attached, only the state is reset.
        castSession?.let { session ->
            session.remoteMediaClient?.unregisterCallback(statusListener)
            try {
                session.removeMessageReceivedCallbacks(namespace)
            } catch (e: Exception) {
                logWarning("Cast channel not removed: $e")
            }
        }
        castSession = null
        setConnectionState(ConnectionState.DISCONNECTED)
    }

    private fun fail() {
        // Order matters: the state goes to DISCONNECTED before onError runs, so the handler sees
        // the reporter already detached.
        detach()
        onError()
    }
}
