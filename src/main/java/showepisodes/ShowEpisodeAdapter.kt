/*
 * Binds a show's episodes into RecyclerView rows, filling each row with the channel logo, catch-up
 * availability text, time left on a rental or pass, watch progress, a subtitle, a description and
 * an optional download control. A row click either plays the episode (locally or by casting),
 * opens the welcome screen when there is no session, or offers in-app purchases. Each ViewHolder
 * owns a main-looper Handler that runs a countdown callback when a future-playable episode becomes
 * playable. That callback is replaced on every rebind and cancelled when the holder's lifecycle
 * owner stops.
 */
package showepisodes

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import app.player2.ActionParameters
import app.billing.ui.IapFragment
import app.databinding.ViewableBinding
import app.format.formatDurationOrNull
import app.launcher.isEpisodeOfflineAvailable
import app.launcher.startPlayer
import app.localization.getStringByResourceId
import app.offers.SubTypeParser
import app.playback.PlaybackOptionResolver
import app.playback.PlayerMetadata
import app.res.values.StringResourceIds
import app.resources2.Dimens
import app.resources2.LayoutIds
import app.text.loadImageWithDimens
import app.text.setVisible
import app.theme.ConfigProvider
import playback.PlayableType
import com.bradatra.android.mamo.api.model.EntitlementInterfaceType
import com.bradatra.android.mamo.api.model.OfferInterfaceType
import com.bradatra.android.mamo.api.model.PlayableKind
import com.bradatra.android.mamo.api.model.ThirdPartyOfferSubType
import com.bradatra.android.mamo.api.model.ViewableInterface
import app.cast.BaseCastActivity
import com.bradatra.android.mamo.common.extensions.getCatchupAvailabilityText
import com.bradatra.android.mamo.common.extensions.getCatchupState
import com.bradatra.android.mamo.common.extensions.getWatchProgressPercent
import com.bradatra.android.mamo.common.extensions.updateChannelLogo
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.common.views.BradatraTextView
import com.bradatra.android.mamo.downloads.ui.downloaderControl.DownloaderControlView
import com.bradatra.android.mamo.ui.downloads.DownloadsListActivity
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import com.bradatra.android.mamo.ui.welcome.WelcomeActivity
import extensions.dataManager
import java.util.concurrent.TimeUnit

class ShowEpisodeAdapter(
    private val showId: String,
    private val episodes: List<ViewableInterface.VideoViewable.Episode>,
    private val viewableViewActivity: ViewableViewActivity
) : RecyclerView.Adapter<ShowEpisodeAdapter.ViewHolder>(), LifecycleObserver {
    /**
     * Runs from the delayed callback once the countdown ends. It shows the play button if the
     * episode is now playable and refreshes the availability text. It changes only the text, so
     * the view keeps whatever visibility bindEpisode gave it.
     */
    private fun onCountdownFinished(
        episode: ViewableInterface.VideoViewable.Episode,
        holder: ViewHolder
    ) {
        if (episode.getCatchupState().playable) {
            holder.playPauseButton.visibility = View.VISIBLE
        }
        val defaultPlayable = episode.defaultPlayable
        if (defaultPlayable != null) {
            defaultPlayable.getCatchupAvailabilityText(holder.itemView.context)
                ?.also { text -> holder.availabilityView.text = text }
        }
    }

    /**
     * Routes a click by state: a playable episode starts playback, a user without a stored session
     * goes to the welcome screen, and anyone else is offered the episode's third-party purchase
     * offers.
     */
    private fun onEpisodeClick(
        episode: ViewableInterface.VideoViewable.Episode,
        holder: ViewHolder,
        it: View
    ) {
        if (episode.getCatchupState().playable) {
            startPlayback(holder, episode)
        } else if (!SharedPreferencesHelper.hasSession(viewableViewActivity)) {
            openWelcome()
        } else {
            showIapFragment(episode)
        }
    }

    /**
     * Plays locally only when the hosting activity is not a connected cast activity and the
     * preferences do not record a cast connection. Otherwise it hands the episode to the cast
     * activity. It requires the episode to have a default playable.
     */
    private fun startPlayback(
        holder: ViewHolder,
        episode: ViewableInterface.VideoViewable.Episode
    ) {
        var playerMetadata: PlayerMetadata?

        val actionParameters =
            ActionParameters(PlayableType.SHOW, showId, episode.defaultPlayable!!.id)

        val castActivity = holder.binding.root.context as? BaseCastActivity
        if ((castActivity == null || !castActivity.isCastConnected()) &&
            !SharedPreferencesHelper.getCastConnected(holder.binding.root.context)
        ) {
            playerMetadata = PlaybackOptionResolver.createDetails(
                holder.binding.root.context,
                episode,
            )
            // createDetails may return null, and then no player is started. The bradatraId passed
            // to the player comes from the returned metadata.
            playerMetadata?.run {
                holder.binding.root.context.startPlayer(
                    bradatraId,
                    actionParameters,
                    episode.typeName.orEmpty()
                )
            }
        } else {
            (holder.binding.root.context as BaseCastActivity).castViewable(
                episode,
                actionParameters
            )
        }
    }

    /**
     * Rebinds every view of a recycled holder, so each field is either set or explicitly hidden
     * here. This keeps stale values from an earlier episode from showing.
     */
    fun bindEpisode(holder: ViewHolder, position: Int) {
        val episode = episodes[position]
        holder.apply {
            episode.updateChannelLogo(rootView) {
                channelLogo.loadImageWithDimens(
                    it,
                    Dimens.start_logo_size_small,
                    Dimens.start_logo_size_small
                )
            }

        }


        // Hidden first so that the view becomes visible only when the default playable yields
        // availability text.
        holder.availabilityView.visibility = View.GONE
        episode.defaultPlayable?.run {
            getCatchupAvailabilityText(holder.itemView.context)?.also { text ->
                holder.availabilityView.text = text
                holder.availabilityView.visibility = View.VISIBLE
            }
        }

        // Episodes without a countdown schedule nothing and drop any callback left pending from
        // an earlier binding of this holder.
        episode.getCatchupState().playableInFuture?.let {
            // Converts the seconds until playable to milliseconds for the handler, for example 90
            // s gives a delay of 90000 ms.
            holder.scheduleRunnable(it.secondsUntilPlayable.run(TimeUnit.SECONDS::toMillis)) {
                onCountdownFinished(episode, holder)
            }
        } ?: holder.onStop()

        bindEntitlement(holder, episode)

        holder.binding.root.setOnClickListener {
            onEpisodeClick(episode, holder, it)
        }

        holder.thumbnailImage.loadImageWithDimens(
            episode.headerImage,
            Dimens.episode_row_image_width,
            Dimens.episode_row_image_height,
            false
        )

        // Shows the bar only when a watch-progress percent exists, and hides it otherwise.
        with(holder.progressBar) {
            episode.getWatchProgressPercent()?.also {
                progress = it.toInt()
                setVisible(true)
            } ?: setVisible(false)
        }
        holder.titleView.text = episode.title

        // Joins the formatted episode number and the human-readable duration with " | " only when
        // both exist. For example, episode 3 with "45 min" becomes the formatted number, then " |
        // 45 min". With only a duration, the subtitle is just "45 min".
        val subtitleStringBuilder = StringBuilder()
        if (episode.episodeNumber != null) {
            holder.subtitleView.context.run {
                String.format(
                    getStringByResourceId(StringResourceIds.episode_row_subtitle),
                    episode.episodeNumber
                )
            }?.also(subtitleStringBuilder::append)
        }
        episode.durationHuman?.also {
            if (subtitleStringBuilder.isNotEmpty()) {
                subtitleStringBuilder.append(" | ")
            }
            subtitleStringBuilder.append(it)
        }
        holder.subtitleView.text = subtitleStringBuilder
        // Prefers the short description and falls back to the full one.
        holder.descriptionView.text = episode.shortDescription ?: episode.description
        holder.playPauseButton.setVisible(episode.getCatchupState().playable)
        val downloaderControl = holder.downloaderControl
        // Downloads are offered only when the feature is configured and the episode is a playable VOD
        val visible = ConfigProvider.getFeatures(downloaderControl.context)?.offlineDownload != null &&
            isEpisodeOfflineAvailable(episode) &&
            episode.getCatchupState().playable &&
            episode.defaultPlayable!!.kind == PlayableKind.VOD

        downloaderControl.setVisible(visible)
        // The download control is initialized only when visible, which requires the default
        // playable and its id to be non-null.
        if (visible) {
            downloaderControl.initialize(
                viewableId = showId,
                playableId = episode.defaultPlayable!!.id!!,
                openDownloadsList = {
                    downloaderControl.context.startActivity(
                        Intent(
                            downloaderControl.context,
                            DownloadsListActivity::class.java
                        )
                    )
                },
                dataManager = downloaderControl.dataManager()
            )
        }

    }

    /**
     * Inflates the episode row layout through data binding without attaching it to the parent, as
     * RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate<ViewableBinding>(
                LayoutInflater.from(parent.context),
                LayoutIds.viewable_view_show_episode_row,
                parent,
                false
            )
        )
    }

    /**
     * Treats an entitlement as time-limited when it is a rent or pass, or when it is third-party
     * with a parsed RENTAL or PASS subtype. The remaining-time label is shown only when the
     * entitlement is time-limited and formatting produced non-empty text.
     */
    private fun bindEntitlement(
        holder: ViewHolder,
        episode: ViewableInterface.VideoViewable.Episode
    ) {
        val hasTimeLimitedEntitlement = episode.entitlement.run {
            when (this) {
                is EntitlementInterfaceType.EntitlementRentType,
                is EntitlementInterfaceType.EntitlementPassType -> true
                is EntitlementInterfaceType.EntitlementThirdPartyType -> {
                    // A third-party offer without a subtype parses to null, and that counts as not
                    // time-limited.
                    val thirdPartyOffer =
                        (episode.entitlement as EntitlementInterfaceType.EntitlementThirdPartyType).offer as OfferInterfaceType.ThirdPartyType
                    val subType =
                        thirdPartyOffer.subtype?.let(SubTypeParser::parse)

                    subType == ThirdPartyOfferSubType.RENTAL || subType == ThirdPartyOfferSubType.PASS
                }
                else -> false
            }
        }.let {
            if (it) {
                // Text is written only for time-limited entitlements. For other episodes any
                // earlier text stays in the view, but the visibility check below hides it.
                holder.entitledTimeLeftView.text = formatDurationOrNull(
                    episode.entitlement?.expiresInSeconds,
                    holder.entitledTimeLeftView.context
                )
            }
            it
        }

        holder.entitledTimeLeftView.setVisible(
            hasTimeLimitedEntitlement && holder.entitledTimeLeftView.text.isNullOrEmpty().not()
        )
    }

    /**
     * Keeps only third-party offers, and shows the purchase dialog under a fixed tag only when at
     * least one remains.
     */
    private fun showIapFragment(episode: ViewableInterface.VideoViewable.Episode) {
        val offers = episode.offers
            ?.filterIsInstance(OfferInterfaceType.ThirdPartyType::class.java)

        val tag = "IapFragment"

        offers?.takeIf { it.isNotEmpty() }?.run {
            IapFragment(
                viewableViewActivity,
                this,
                episode.title
            ).show(viewableViewActivity.supportFragmentManager, tag)
        }
    }

    /**
     * Starts the welcome screen with this activity's simple class name under the destination
     * extra.
     */
    private fun openWelcome() {
        viewableViewActivity.startActivity(
            Intent(viewableViewActivity, WelcomeActivity::class.java).apply {
                putExtra(
                    "intent_data_destination_activity",
                    ViewableViewActivity::class.java.simpleName
                )
            }

        )
    }

    override fun getItemCount() = episodes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindEpisode(holder, position)
    }

    /**
     * Caches the row's bound views and owns the countdown handler for that row.
     */
    class ViewHolder(
        val binding: ViewableBinding
    ) : RecyclerView.ViewHolder(binding.root), LifecycleObserver {

        // Replaces any pending callback with the new one
        fun scheduleRunnable(millis: Long, runnable: Runnable) {
            // A null token removes every pending callback and message of the old handler before a
            // new handler posts the replacement. At most one countdown is pending per holder.
            handler?.removeCallbacksAndMessages(null)
            handler = Handler(Looper.getMainLooper()).apply {
                postDelayed(runnable, millis)
            }
        }

        /**
         * Stays null until the first countdown is scheduled, so the null-safe calls tolerate
         * holders that never scheduled one.
         */
        private var handler: Handler? = null

        val thumbnailImage: ImageView = binding.trailingImage
        val playPauseButton: ImageView = binding.leadingImage
        val progressBar: ProgressBar = binding.progressBar
        val titleView: TextView = binding.titleText
        val subtitleView: TextView = binding.subtitleText
        val descriptionView: TextView = binding.detailText
        val downloaderControl: DownloaderControlView = binding.downloaderControl
        val channelLogo: ImageView = binding.thumbnailLayout.image
        val rootView: View = binding.thumbnailLayout.root
        val availabilityView: TextView = binding.topText
        val entitledTimeLeftView: BradatraTextView = binding.statusText

        /**
         * Registers for lifecycle events only when the row's context is a LifecycleOwner.
         * Otherwise pending countdowns are not cancelled on stop.
         */
        init {
            (binding.root.context as? LifecycleOwner)
                ?.lifecycle
                ?.addObserver(this)
        }

        /**
         * Also called directly by bindEpisode to clear a pending countdown when the newly bound
         * episode has none.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() = handler?.removeCallbacksAndMessages(null)
    }
}
