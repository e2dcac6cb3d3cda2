/*
 * Lists a channel's broadcasts through TvScheduleAdapter and uses the title view as a show more or
 * show less toggle. bindViewableModel installs the list, then decides whether the toggle is shown
 * based on where the selected broadcast sits in the channel's broadcasts. The toggle flips
 * model.isShowingEntireDay and calls updateShowMoreState, which sets the label and either
 * refreshes the whole day or scrolls to the selected broadcast. Because the flag lives on the
 * model, binding the same model again restores the last state.
 */
package com.bradatra.android.mamo.ui.viewable.section.tab.tvschedule

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import com.bradatra.android.mamo.api.model.Broadcast
import app.databinding.ScheduleBaseBinding
import app.text.setVisible
import app.localization.getStringByResourceId
import app.resources2.LayoutIds
import app.res.values.StringResourceIds
import app.tvschedule.model.TvScheduleTabModel
import app.tvschedule.ui.TvScheduleAdapter
import viewable.ViewableTab

class TvScheduleTab(context: Context) : FrameLayout(context), ViewableTab<TvScheduleTabModel> {

    init {
        // Always fill width, never control the height here
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private val binding: ScheduleBaseBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutIds.viewable_tab_tv_schedule,
        this,
        true
    )

    override fun bindViewableModel(model: TvScheduleTabModel, viewableId: String) {

        // Layout manager that always measures itself to its content
        val layoutManager: RecyclerView.LayoutManager = object : LinearLayoutManager(context) {
            override fun isAutoMeasureEnabled(): Boolean {
                return true
            }
        }

        binding.list.adapter = TvScheduleAdapter(model)
        binding.list.layoutManager = layoutManager
        binding.list.isNestedScrollingEnabled = false

        val selectedBroadcast = model.selectedBroadcast
        if (selectedBroadcast != null) {

            // Throws if the channel has no broadcast list; a broadcast not found gives -1, which
            // still takes the toggle branch below.
            val index = model.channel.broadcasts!!.indexOf(selectedBroadcast)

            // When the selected broadcast is the first one, the title is hidden and no toggle is
            // wired.
            if (index == 0) {
                binding.title.setVisible(false)
            } else {
                binding.title.setOnClickListener { v ->
                    // Toggle state
                    model.isShowingEntireDay = !model.isShowingEntireDay
                    updateShowMoreState(selectedBroadcast, model.isShowingEntireDay)
                }

                // Applies the stored state right away so the label and list position match the
                // model before any click.
                updateShowMoreState(selectedBroadcast, model.isShowingEntireDay)
            }
        } else {
            binding.title.setVisible(false)
        }
    }

    /**
     * Assumes bindViewableModel already set a TvScheduleAdapter on the list, since the casts below
     * throw otherwise.
     */
    private fun updateShowMoreState(broadcast: Broadcast, showingEntireDay: Boolean) {
        with(binding.title) {
            text = when (showingEntireDay) {
                true -> context.getStringByResourceId(StringResourceIds.viewable_tv_schedule_show_less)
                else -> context.getStringByResourceId(StringResourceIds.viewable_tv_schedule_show_more)
            }
        }

        // Showing the entire day reloads the broadcasts; collapsing scrolls back to the selected
        // broadcast.
        when (showingEntireDay) {
            true -> {
                (binding.list.adapter as TvScheduleAdapter).refreshBroadcasts()
            }
            else -> {
                // scroll to the selected broadcast
                (binding.list.adapter as TvScheduleAdapter).scrollToBroadcast(broadcast)
            }
        }
    }
}
