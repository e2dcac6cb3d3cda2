package app.cast

import app.launcher.startPlayerFromActivity
import playback.PlayableType
import app.playback.PlaybackOptionResolver
import app.player2.ActionParameters
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper

/**
 * [ViewablePlayer] is used to launch a player for the given [ViewableInterface].
 */
class ViewablePlayer {

    /**
     * Launches the player for the given [ViewableInterface].
     *
     * @param activity [Activity] from where the player is launched.
     * @param viewable [ViewableInterface] to play.
     * @param episodeId id of the playable to start, if any.
     */
    fun launchViewable(activity: BaseCastActivity, viewable: ViewableInterface, episodeId: String?) {
        val item = viewable
        // If no playback option resolves, nothing is launched.
        PlaybackOptionResolver.createDetails(activity, item)?.let {
            when (item) {
                is ViewableInterface.Channel -> startPlayback(
                    activity,
                    item,
                    if (it.type == PlayableType.LIVE_CHANNEL)
                        ActionParameters(PlayableType.fromViewable(item), item.bradatraId)
                    else
                        ActionParameters(PlayableType.BROADCAST, item.bradatraId)
                )

                else -> startPlayerFromActivity(
                    activity,
                    it.bradatraId,
                    ActionParameters(it.type, it.bradatraId ?: "", episodeId),
                    item.typeName.orEmpty()
                )
            }
        }
    }

    /**
     * Plays a [ViewableInterface].
     *
     * @param activity [Activity] from where video playback is started.
     * @param item [ViewableInterface] to play.
     * @param actionParameters [ActionParameters] used to pass various arguments relevant to the player.
     */
    private fun startPlayback(activity: BaseCastActivity, item: ViewableInterface, actionParameters: ActionParameters) {
        // Either a live cast session or the stored cast flag sends playback to the cast device;
        // otherwise the local player starts.
        if (activity.isCastConnected() || SharedPreferencesHelper.getCastConnected(activity)) {
            activity.castViewable(item, actionParameters)
        } else {
            // The option is resolved again here. A null result starts nothing.
            PlaybackOptionResolver.createDetails(activity, item)?.let {
                startPlayerFromActivity(
                    activity,
                    it.bradatraId,
                    actionParameters,
                    item.typeName.orEmpty()
                )
            }
        }
    }

}
