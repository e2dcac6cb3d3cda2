/*
 * Handles a fatal player error, given an event code and an optional throwable. A DRM session
 * failure dismisses the current dialog and asks the presenter to request playback again for the
 * same playable id. Any other error shows a localized message together with a code. When the error
 * counts as reportable, a retry action is attached. The error is then reported along with the
 * current position in seconds.
 */
package com.bradatra.android.mamo.ui.player

import android.app.Activity
import android.content.Intent
import com.bradatra.android.mamo.downloads.ui.downloaderControl.DownloaderControlView
import app.data.ErrorMessageFormatter
import extensions.currentPositionSeconds
import extensions.dataManager
import app.function.TwoArgFunction
import app.localization.getStringByResourceId
import app.text.logDebug
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.exoplayer.drm.DrmSession
import app.player.PlayerHost
import app.analytics2.PlayerEventSender

class PlayerActivityFatalErrorHandler(
    private val privatePlayerHost: PlayerHost,
    private val privateActivity: PlayerActivity
) : TwoArgFunction {
    private fun onFatalError(privatePlayerEvent: Int, privateError: Throwable?) {
        privatePlayerHost.logDebug("onFatalError: $privateError")
        // DRM errors skip the error screen and go straight to a new playback request.
        if (privateError is DrmSession.DrmSessionException) {
            privateActivity.dismissDialog()
            val presenter = privateActivity.presenter
            presenter.requestPlayback(privateActivity.viewState.playableId)
        } else {
            val errorResId = ErrorMessageFormatter.getPlayerErrorResId(privatePlayerEvent)
            val onAction: (() -> Unit)? = if (ErrorMessageFormatter.isReportable(privateError)) {
                action@{
                    val view = DownloaderControlView(privateActivity, null)
                    // Only event code 4 takes the downloader path; every other reportable event
                    // just requests playback again.
                    if (privatePlayerEvent != 4) {
                        val presenter = privateActivity.presenter
                        presenter.requestPlayback(presenter.viewState.playableId)
                        return@action
                    }
                    privateActivity.hideLoading()
                    val id = privateActivity.viewState.bradatraId
                    // When the bradatra id is null, initialize is skipped and only requestPinReset
                    // runs on the new view.
                    if (id != null) {
                        val message = privateActivity.viewState.playableId
                        view.initialize(
                            id,
                            message,
                            openDownloadsList = {},
                            stateListener = {},
                            dataManager = privateActivity.dataManager(),
                            progressListener = { needSync ->
                                if (needSync) {
                                    // When the view reports that a sync is needed, playback is
                                    // requested again and RESULT_OK is set for whoever started
                                    // this activity.
                                    val presenter = privateActivity.presenter
                                    val message = presenter.viewState.playableId
                                    presenter.requestPlayback(message)
                                    val intent = Intent()
                                    privateActivity.setResult(Activity.RESULT_OK, intent)
                                }
                            }
                        )
                    }
                    view.requestPinReset()
                }
            } else null
            // The code shown is the HTTP status for an invalid response and the player event code
            // otherwise; for example, a 403 response shows 403 rather than the event number.
            val responseCode = if (privateError is InvalidResponseCodeException) {
                privateError.responseCode
            } else {
                privatePlayerEvent
            }
            privateActivity.showPlayerError(privateActivity.getStringByResourceId(errorResId), responseCode, onAction, privateError)
            PlayerEventSender.error(privatePlayerHost.currentPositionSeconds)
        }
    }

    /**
     * A null or non-Int event value makes the cast throw.
     */
    override fun invoke(privatePlayerEvent: Any?, privateError: Any?) =
        onFatalError(privatePlayerEvent as Int, (privateError as Throwable?))
}
