/*
 * Holds the see-all button of a result list. setExpanded sizes its frame and re-enables the
 * button. The button disables itself on click, so the callback fires at most once per setExpanded
 * call.
 */
package search.ui

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ButtonFrameBinding
import app.dimens.PosterDimenIds

/**
 * [RecyclerView.ViewHolder] for showing all search results.
 */
open class ShowMoreViewHolder(
    binding: ButtonFrameBinding,
    private val onSeeAll: (() -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    val showMoreButton: TextView = binding.showMoreBtn
    val seeAllView: FrameLayout = binding.seeAllView

    open fun setExpanded(expanded: Boolean) {
        val context = itemView.context
        val parentHeight = context.resources.getDimensionPixelSize(PosterDimenIds.poster_height_small)

        // When expanded, the frame gets the small poster height in pixels; otherwise it wraps its
        // content.
        seeAllView.layoutParams.height = when {
            expanded -> parentHeight
            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }
        showMoreButton.isEnabled = true
        showMoreButton.setOnClickListener {
            showMoreButton.isEnabled = false
            onSeeAll?.invoke()
        }
    }
}
