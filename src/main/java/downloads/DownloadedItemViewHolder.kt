/*
 * Binds a summary row for a downloaded title: resetViews clears the poster, the texts and the
 * click listener left by a recycled row. Then bind fills in the poster, the title, genres for
 * shows, an episode-count subtitle and an accent-tinted status icon. A row whose viewable is null
 * gets no click listener and no title or poster.
 */
package downloads

import android.graphics.PorterDuff
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getPosterWithFallback
import downloads.binding.DownloadItemBaseBinding
import app.text.AppInfo
import app.localization.getStringByResourceId
import app.media.loadImage
import model.AssetShowTriple
import model.asset
import model.count
import model.viewable
import app.res.values.StringResourceIds
import app.theme.ConfigProvider

class DownloadedItemViewHolder(
    view: DownloadItemBaseBinding,
    private val clickAction: (
        bradatraId: String,
        assetId: String,
        downloadState: Int
    ) -> Unit
) : RecyclerView.ViewHolder(view.root) {

    private val posterIv = view.thumbnail
    private val titleTv = view.title
    private val subtitleTv = view.subtitle
    private val genreTv = view.duration
    private val arrowIv = view.statusIcon

    /**
     * Passes the viewable's id, the asset id and the fixed state value 103 to clickAction.
     */
    private fun onItemClicked(
        viewable: ViewableInterface,
        download: DownloadedAsset,
        view: View
    ) {
        val bradatraId = viewable.bradatraId
        val assetId = download.assetId
        val downloadState = 103
        clickAction.invoke(
            bradatraId,
            assetId,
            downloadState
        )
    }

    private fun resetViews() {
        Glide.with(itemView.context)
            .clear(posterIv)

        titleTv.text = null
        subtitleTv.text = null
        genreTv.text = null

        itemView.setOnClickListener(null)
    }

    fun bind(item: AssetShowTriple) {
        resetViews()

        val download = item.asset as DownloadedAsset
        val viewable = item.viewable as ViewableInterface?

        if (viewable != null) {
            // Falls back to the viewable's image when getPosterWithFallback returns null.
            val poster = viewable.getPosterWithFallback()
            posterIv.loadImage(poster ?: viewable.image)
            titleTv.text = viewable.title

            itemView.setOnClickListener {
                onItemClicked(
                    viewable,
                    download,
                    it
                )
            }

            // Only shows get genres, joined with ", "; other types keep the text cleared by
            // resetViews.
            if (viewable is ViewableInterface.Show) {
                genreTv.text = AppInfo.joinValues(
                    viewable.genres,
                    ", "
                )
            }
        }

        val count = item.count
        val context = itemView.context

        // A count of exactly 1 picks the singular string, and any other value, 0 included, picks
        // the plural; for example, 3 formats the plural string with 3.
        val episodes = if (count == 1) {
            context.getStringByResourceId(
                StringResourceIds.downloaded_episode
            )
        } else {
            context.getStringByResourceId(
                StringResourceIds.downloaded_episodes
            )
        }

        subtitleTv.text = String.format(
            episodes,
            item.count
        )

        // The tint is read on every bind, so a color scheme change shows up on rebound rows;
        // SRC_IN replaces the icon's colors with the accent while keeping its shape.
        val config = ConfigProvider.getColorScheme(context)
        val accentColor = config.accentThemeColor()

        arrowIv.setColorFilter(
            accentColor,
            PorterDuff.Mode.SRC_IN
        )
    }
}
