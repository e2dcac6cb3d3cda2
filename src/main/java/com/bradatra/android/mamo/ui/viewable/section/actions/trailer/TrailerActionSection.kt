/*
 * Trailer action: a direct tap and the menu entry both run onClick. onClick tracks the tap, then
 * picks one of three routes from the trailer's linked viewables and login state. With no linked
 * viewables it plays the trailer url directly. With linked viewables it starts the player if
 * logged in, or sends the user to the welcome screen if not.
 */
package com.bradatra.android.mamo.ui.viewable.section.actions.trailer

import app.analytics2.ViewableViewTracker
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bradatra.android.mamo.ui.player.PlayerActivity
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import com.bradatra.android.mamo.ui.welcome.WelcomeActivity
import app.databinding.ViewableActionTrailerSectionBinding
import app.launcher.startPlayer
import app.player2.ActionParameters
import app.playback.PlaybackOptionResolver
import sections.ActionSection
import app.res.values.StringResourceIds
import app.tvschedule.model.TrailerAction

class TrailerActionSection(
    context: Context,
    private val trailerAction: TrailerAction
) : FrameLayout(context), ActionSection, View.OnClickListener {

    private var binding = ViewableActionTrailerSectionBinding.inflate(LayoutInflater.from(context), this, false)

    override val titleRes: Int
        get() = StringResourceIds.viewable_trailer_action

    override val view: View
        get() = binding.trailerImage

    override val onClick: () -> Unit
        get() = onClickAction


    private val onClickAction = {
        onClick(this@TrailerActionSection)
    }

    init {
        addView(binding.root)

        setOnClickListener(this)
    }

    override fun onClick(view: View) {
        ViewableViewTracker.trackTrailerButton()
        val intent: Intent
        val key: String
        val value: String?
        when {

            // The order matters. With no linked viewables the raw trailer url plays even for
            // logged-out users, and login is only checked when linked viewables exist.
            trailerAction.linkedViewables.isEmpty() -> {
                intent = Intent(context, PlayerActivity::class.java)
                key = "direct_video_link"
                value = trailerAction.trailerUrl
            }
            trailerAction.isLoggedIn -> {
                // If the resolver returns null nothing launches and the tap does nothing. A null
                // bradatraId goes through as is in the first argument but becomes "" in the action
                // parameters.
                val metadata = PlaybackOptionResolver
                    .createTrailerDetails(context, trailerAction.linkedViewables)
                metadata?.let {
                    context.startPlayer(
                        metadata.bradatraId,
                        ActionParameters(
                            metadata.type,
                            metadata.bradatraId ?: "",
                            linkedViewables = metadata.linkedViewableIds
                        ),
                        "trailer"
                    )

                }
                // Returns early because intent, key and value are never assigned on this path, so
                // the shared launch below must be skipped.
                return
            }
            else -> {
                intent = Intent(context, WelcomeActivity::class.java)
                key = "intent_data_destination_activity"
                // The welcome screen gets this activity's simple class name as the destination to
                // go to once the user has logged in.
                value = ViewableViewActivity::class.java.simpleName
            }
        }
        // value can be null when the trailer url is null; the extra is then stored as a null
        // String.
        intent.putExtra(key, value)
        context.startActivity(intent)
    }

}
