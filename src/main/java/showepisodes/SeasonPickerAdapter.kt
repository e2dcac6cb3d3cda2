/*
 * Backs the season popup. getView shows one row per season, and pick maps a chosen position back
 * to its season for the callback.
 */
package showepisodes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds
import com.bradatra.android.mamo.api.model.Season

/**
 * Lists a show's seasons by their titles; picking one hands that season to onSeasonPicked.
 */
class SeasonPickerAdapter(
    private val seasons: List<Season>,
    private val onSeasonPicked: (Season) -> Unit
) : BaseAdapter() {

    override fun getCount() = seasons.size

    override fun getItem(position: Int) = seasons[position]

    /**
     * The position serves as the id.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when it is a TextView; otherwise it inflates the platform's
        // single-line row.
        val view = convertView as? TextView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        // A season without a number gets null text, so its row shows empty.
        view.text = seasons[position].seasonNumber?.let {
            parent.context.getStringByResourceId(StringResourceIds.details_page_season_row, it)
        }
        return view
    }

    /**
     * Throws for a position outside the list.
     */
    fun pick(position: Int) = onSeasonPicked(seasons[position])
}
