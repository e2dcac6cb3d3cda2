/*
 * Routes actions from the downloads list to one of three screens: the player, another instance of
 * this activity for a show, or the asset detail screen. Player launches go through a result
 * launcher. Only a RESULT_OK return from the player leads to the base class's handleIntentShowId
 * being called again.
 */
package com.bradatra.android.mamo.ui.downloads

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import downloads.BaseDownloadsListActivity
import app.launcher.startPlayerForResult
import app.player2.ActionParameters
import app.playback.PlaybackOptionResolver

class DownloadsListActivity : BaseDownloadsListActivity() {

    /**
     * Registered while the activity is being constructed, because AndroidX requires registration
     * before the activity is started. Every player result reaches handleResult.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleResult)

    override fun openPlayer(viewable: ViewableInterface, playableId: String, canPlay: Boolean) {
        // Nothing happens when canPlay is false, or when no playback details can be built for the
        // viewable.
        if (canPlay) {
            val meta = PlaybackOptionResolver.createDetails(context = this, viewable = viewable)

            if (meta != null) {
                // The first argument may be null, while ActionParameters receives an empty string
                // in place of a null bradatraId.
                startPlayerForResult(
                    meta.bradatraId,
                    ActionParameters(
                        meta.type,
                        meta.bradatraId ?: "",
                        playableId
                    ),
                    resultLauncher,
                    viewable.typeName
                )
            }
        }
    }

    override fun openShowDetails(viewable: ViewableInterface) {
        // Starts another instance of this same activity with the show's id under key.show.id.
        val intent = Intent(this, DownloadsListActivity::class.java).apply {
            putExtra("key.show.id", viewable.bradatraId)
        }

        startActivity(intent)
    }

    override fun openAssetDetails(viewableId: String) {
        val intent = ViewableViewActivity.createIntent(this, viewableId)
        startActivity(intent)
    }

    private fun handleResult(result: ActivityResult) {
        // Cancelled or any other result codes are ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            handleIntentShowId()
        }
    }
}
