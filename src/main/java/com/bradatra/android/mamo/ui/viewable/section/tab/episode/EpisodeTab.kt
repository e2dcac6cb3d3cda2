/*
 * Shows the episode list of one season inside a tab and lets the user switch seasons through a
 * picker dialog. bindViewableModel wires the picker button and shows the season found at
 * model.selectedSeasonNumber. Picking a season writes its number back to the model and reruns
 * setSelectedSeason, which sets the title and installs a new episode adapter and layout manager.
 * Episodes only appear if viewableViewActivity was assigned before that call; otherwise the list
 * is left without an adapter.
 */
package com.bradatra.android.mamo.ui.viewable.section.tab.episode

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import com.bradatra.android.mamo.api.model.Season
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import app.databinding.SeasonEpisodeListBinding
import app.localization.getStringByResourceId
import app.resources2.LayoutIds
import showepisodes.SeasonPickerAdapter
import showepisodes.SeasonPickerDialog
import showepisodes.ShowEpisodeAdapter
import app.res.values.StringResourceIds
import app.tvschedule.model.EpisodeTabModel
import viewable.ViewableTab

class EpisodeTab(context: Context) : FrameLayout(context), ViewableTab<EpisodeTabModel> {

    private val binding: SeasonEpisodeListBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutIds.viewable_tab_episode,
        this,
        true
    )

    /**
     * Must be set before bindViewableModel or a season pick, because setSelectedSeason hands it to
     * the episode adapter and leaves the list empty while it is null.
     */
    var viewableViewActivity: ViewableViewActivity? = null

    init {
        // Always fill width in containing layout, never control the height here
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bindViewableModel(model: EpisodeTabModel, viewableId: String) {
        with(binding) {

            seasonPicker.setOnClickListener { view ->
                showSeasonPicker(model, view)
            }
            // Treats selectedSeasonNumber as 1-based and seasons as ordered by number, so season 2
            // reads seasons[1]; a value of 0 or one above the list size throws.
            setSelectedSeason(model.showId, model.seasons[model.selectedSeasonNumber - 1])
        }
    }

    private fun showSeasonPicker(model: EpisodeTabModel, view: View) {
        // Get the seasons together
        val seasons = model.seasons
        // Set up an adapter to show the picker
        val seasonPickerAdapter = SeasonPickerAdapter(seasons) { pickedSeason ->
            //  Get the picked season
            val seasonNumber = pickedSeason.seasonNumber?.toInt() ?: 1
            // Store this for this model
            model.selectedSeasonNumber = seasonNumber
            // Update the season rows
            setSelectedSeason(model.showId, pickedSeason)
        }
        // A new adapter and dialog are built on each click, so the picker always reflects the
        // model's current seasons; a picked season with no number is stored as 1.
        val popupDialog = SeasonPickerDialog(binding.seasonPicker, seasonPickerAdapter)
        popupDialog.show()
    }

    /**
     * Title text becomes null when the season has no number.
     */
    private fun setSelectedSeason(showId: String, season: Season) {
        // Update the new season
        binding.titleText.text =
            season.seasonNumber?.let { context.getStringByResourceId(StringResourceIds.details_page_season_row, it.toInt()) }
        // Layout manager that always measures itself to its content
        val layoutManager: RecyclerView.LayoutManager = object : LinearLayoutManager(context) {
            // Returning true lets the RecyclerView size itself to its rows, which matches the
            // WRAP_CONTENT height set in init.
            override fun isAutoMeasureEnabled(): Boolean {
                return true
            }
        }

        // A null adapter clears any episodes shown for a previously selected season.
        binding.episodeList.adapter = when {
            viewableViewActivity == null -> null
            season.episodes == null -> null
            else -> ShowEpisodeAdapter(showId, season.episodes!!, viewableViewActivity!!)
        }

        binding.episodeList.layoutManager = layoutManager
        // With nested scrolling off, the list does not scroll on its own and the enclosing
        // scrolling container moves it as a whole.
        binding.episodeList.isNestedScrollingEnabled = false
    }
}
