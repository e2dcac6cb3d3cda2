/*
 * Shows a list of external links in which each row has the link's title and an icon chosen by its
 * type, and passes taps back to the caller through the callback given at construction.
 * onCreateViewHolder inflates the row layout for each new holder. onBindViewHolder hands off to
 * bindLink, which clears the recycled holder and then sets the title, icon and click listener for
 * the link at that position. The item count follows the size of the list that the adapter holds.
 */
package app.externallinks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextBinding2
import app.res.values.DrawableRes
import app.resources2.LayoutIds
import app.text.AppInfo
import com.bradatra.android.mamo.api.model.ExternalLink
import com.bradatra.android.mamo.common.views.BradatraTextView

class ExternalLinkAdapter(
    private val externalLinks: List<ExternalLink>,
    private val onItemClick: (ExternalLink) -> Unit,
) : RecyclerView.Adapter<ExternalLinkAdapter.ExternalLinkViewHolder>() {

    override fun getItemCount() = externalLinks.size

    override fun onBindViewHolder(holder: ExternalLinkViewHolder, position: Int) {
        bindLink(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExternalLinkViewHolder {
        val binding: ImageTextBinding2 = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), LayoutIds.row_external_link_view, parent, false
        )
        return ExternalLinkViewHolder(binding)
    }

    /**
     * The holder keeps direct references to the binding's label and icon, so binding a row needs
     * no view lookups.
     */
    class ExternalLinkViewHolder(binding: ImageTextBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        val titleView: BradatraTextView = binding.label
        val iconView: ImageView = binding.icon
    }

    private fun bindLink(holder: ExternalLinkViewHolder, position: Int) {
        val link = externalLinks[position]
        // Clearing first matters because the when below sets no icon for types other than "url",
        // "email" and "phone", so without it a recycled row would keep the previous link's icon.
        clearHolder(holder)
        holder.titleView.text = link.title
        // Matching is exact and case-sensitive. For example, a type of "URL" matches no branch and
        // the row shows no icon.
        when (link.type) {
            "url" -> holder.iconView.setImageDrawable(
                AppInfo.loadDrawable(
                    holder.itemView.context,
                    DrawableRes.ic_open_browser
                )
            )

            "email" -> holder.iconView.setImageDrawable(
                AppInfo.loadDrawable(
                    holder.itemView.context,
                    DrawableRes.ic_setting_mail
                )
            )

            "phone" -> holder.iconView.setImageDrawable(
                AppInfo.loadDrawable(
                    holder.itemView.context,
                    DrawableRes.ic_phone
                )
            )

        }
        // The listener is replaced on every bind, so a recycled row reports the link it now shows
        // and not the one it showed before.
        holder.itemView.setOnClickListener { onItemClicked(link, it) }

    }

    /**
     * Only the bound link reaches the callback.
     */
    private fun onItemClicked(item: ExternalLink, view: View) {
        onItemClick.invoke(item)
    }

    private fun clearHolder(holder: ExternalLinkViewHolder) {
        holder.titleView.text = null
        holder.iconView.setImageDrawable(null)
    }
}
