/*
 * RecyclerView adapter that shows a fixed list of offer items, one two-text row each.
 * onCreateViewHolder inflates the row layout through data binding, and the holder keeps its two
 * text views. onBindViewHolder then writes the item's title to the first text and its time-left
 * text to the second.
 */
package app.myplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DoubleTextBinding
import app.resources2.LayoutIds
import com.bradatra.android.mamo.common.views.BradatraTextView
import androidx.databinding.DataBindingUtil

class OffersAdapter(private val tvodList: List<OfferViewItem>, private val collapsed: Boolean) : RecyclerView.Adapter<OffersAdapter.ViewHolder>() {
    private fun clearViews(holder : ViewHolder){
        holder.titleView.text = ""
        holder.descriptionView.text = ""
    }

    private fun bind(holder : ViewHolder, position : Int)
    {
        // Holders are reused for other positions, so both texts are blanked first and no earlier
        // item's text stays behind.
        clearViews(holder)
        // maxLines is only ever set here, never reset. When collapsed, the title keeps the
        // layout's limit or whatever an earlier bind left on that reused holder.
        if(!collapsed) holder.titleView.maxLines = 1
        holder.titleView.text = tvodList[position].title
        holder.descriptionView.text = tvodList[position].timeLeft
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = DataBindingUtil.inflate(LayoutInflater.from(parent.context), LayoutIds.setting_tvod_item, parent, false) as DoubleTextBinding
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bind(holder, position)
    }

    override fun getItemCount() = tvodList.size

    class ViewHolder(itemView: DoubleTextBinding)  : RecyclerView.ViewHolder(itemView.root) {
        val titleView : BradatraTextView = itemView.firstText
        val descriptionView :BradatraTextView = itemView.secondText
    }
}
