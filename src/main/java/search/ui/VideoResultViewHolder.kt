/*
 * Binds a poster-style search result tile: the poster at a pixel size chosen by the caller, watch
 * progress and a channel logo for video viewables, and a click callback. bind always starts with
 * reset, so a recycled tile keeps no image, logo or progress from its previous item.
 */
package search.ui

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getPosterOrImage
import com.bradatra.android.mamo.common.extensions.getWatchProgressPercent
import com.bradatra.android.mamo.common.extensions.updateChannelLogo
import app.databinding.AbstractSearchResultBinding
import app.text.loadImage
import app.text.loadImageWithDimens
import app.text.setVisible
import app.resources2.Dimens

class VideoResultViewHolder(
    binding: AbstractSearchResultBinding,
    private val onItemClick: ((ViewableInterface) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    val rootView: View = binding.content.root
    val posterView: ImageView = binding.posterImage
    val channelLogoView: ImageView = binding.content.image
    val progressBar: ProgressBar = binding.progressBar
    val lockView: View = binding.lockView

    /**
     * Leaves both images empty, hides the logo container and the progress bar, and sets progress
     * to zero.
     */
    fun reset() {
        posterView.setImageDrawable(null)
        channelLogoView.setImageDrawable(null)
        rootView.setVisible(false)
        progressBar.setVisible(false)
        progressBar.progress = 0
    }

    /**
     * imageDimens holds width first and height second, both in pixels, and is applied to the
     * poster layout and the image request alike.
     */
    fun bind(viewable: ViewableInterface, imageDimens: Pair<Int, Int>) {
        reset()

        if (viewable is ViewableInterface.VideoViewable) {
            // Only a positive percent shows the bar and sets its progress; null or 0 keeps it
            // gone.
            val progress = viewable.getWatchProgressPercent()
            if (progress != null) {
                if (progress > 0) {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = progress
                } else {
                    progressBar.visibility = View.GONE
                }
            } else {
                progressBar.visibility = View.GONE
            }
            viewable.updateChannelLogo(rootView) { ref ->
                channelLogoView.loadImageWithDimens(
                    url = ref,
                    widthRes = Dimens.start_logo_size_small,
                    heightRes = Dimens.start_logo_size_small,
                )
            }
        } else {
            // Non-video viewables are logged, but they still get a poster and a click handler
            // below.
            Log.e(VideoResultViewHolder::class.java.simpleName, "this viewable is not supported")
        }
        (viewable as? ViewableInterface.VideoViewable)?.updateChannelLogo(rootView) { ref ->
            channelLogoView.loadImageWithDimens(
                url = ref,
                widthRes = Dimens.start_logo_size_small,
                heightRes = Dimens.start_logo_size_small,
            )
        }
        // The poster box is sized from the pair before loading. For example, Pair(300, 450) gives
        // a 300 by 450 pixel poster, and the same numbers go to loadImage.
        posterView.layoutParams.width = imageDimens.first
        posterView.layoutParams.height = imageDimens.second
        posterView.loadImage(viewable.getPosterOrImage(), false, imageDimens.first, imageDimens.second)
        // The listener is replaced on every bind, so the tile always reports the viewable it
        // currently shows.
        itemView.setOnClickListener { onItemClick?.invoke(viewable) }
    }
}
