/*
 * Shows the TV guide and connects it to EpgPresenter. The presenter loads days and calls back
 * through EpgView, while the fragment passes on taps, scrolls and date picks, and saves or
 * restores the presenter's state. The presenter lives as long as the view: it is made in
 * onCreateView and unsubscribed in onDestroyView.
 */
package epg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.analytics2.EpgTracker
import app.databinding.EpgBinding
import app.epg.EpgPresenter
import app.epg.EpgPresenterImpl
import app.epg.EpgView
import app.res.values.BaseFragment
import app.res.values.DrawableRes
import app.res.values.StringResourceIds
import app.res.values.integer
import app.resources2.LayoutIds
import app.startup.DeepLinkTarget
import app.text.setVisible
import com.bradatra.android.mamo.api.model.Broadcast
import com.bradatra.android.mamo.api.model.TabItem
import com.bradatra.android.mamo.api.model.UserChannelsConnection
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.ui.root.RootView
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import datepicker.EpgAdapter
import epg.datepicker.DatePickerDialog
import extensions.dataManager
import sections.ActionMenuItem
import touch.EpgClickListener
import java.util.concurrent.TimeUnit

/**
 * The TV guide tab: EpgPresenter loads the guide day by day into the EPG view, which opens at now;
 * scrolling into another day or picking one in the date picker (the fab menu) loads it; a tapped
 * channel or broadcast opens its channel's page.
 */
class EpgFragment : BaseFragment(), EpgView {

    /**
     * Both are set in onCreateView, and every other method relies on that having run.
     */
    private lateinit var binding: EpgBinding
    private lateinit var presenter: EpgPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_epg_view, container, false)
        presenter = EpgPresenterImpl(this, dataManager())
        presenter.initSubscriptions()
        // Restored state lets onViewCreated draw the saved guide through getData instead of
        // loading it again.
        savedInstanceState?.let { presenter.restoreState(it) }
        binding.epgRequestView.setOnRetryClickListener {
            EpgTracker.trackRetryButton()
            presenter.loadEpg(System.currentTimeMillis())
        }
        // The guide view reports a day in seconds, while loadEpg takes milliseconds: 86,400
        // becomes 86,400,000.
        binding.epg.newDayInView = { presenter.loadEpg(TimeUnit.SECONDS.toMillis(it)) }
        binding.epg.setEpgClickListener(object : EpgClickListener {
            override fun onChannelClicked(channelPosition: Int, channel: ViewableInterface.Channel) {
                EpgTracker.trackChannelLogo(channel.bradatraId, channel.bradatraId, channel.title)
                startActivity(ViewableViewActivity.createIntent(requireContext(), channel.bradatraId))
            }

            override fun onBroadcastClicked(channelPosition: Int, broadcast: Broadcast) {
                // The channel is looked up by row in the guide data; with no data, no edges or no
                // node, the tap does nothing.
                val channel = binding.epg.epgData?.edges?.get(channelPosition)?.node ?: return
                EpgTracker.trackBroadcastToggle(channel.bradatraId, broadcast.id, broadcast.title, true)
                startActivity(ViewableViewActivity.createIntent(requireContext(), channel.bradatraId, broadcast.id))
            }
        })
        binding.epgFloatingActionsMenu.apply {
            popupHolderLayout = binding.epgHolderLayout
            interceptingLayout = binding.touchInterceptLayout
            addItem(ActionMenuItem(requireContext(), StringResourceIds.epg_date_picker_live, DrawableRes.ic_live_event) {
                EpgTracker.trackLiveButton()
                // The menu collapses first, so the popup is closed before the guide scrolls or the
                // picker opens.
                collapse()
                binding.epg.scrollToNow(true)
            })
            addItem(ActionMenuItem(requireContext(), StringResourceIds.epg_date_picker_title, DrawableRes.ic_calendar) {
                EpgTracker.trackDatePickerButton()
                collapse()
                showDatePicker()
            })
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data that is already there, for example restored after a rotation, is drawn at once;
        // otherwise the day of now is loaded.
        val data = presenter.getData()
        if (data != null) {
            binding.epg.epgData = data
            binding.epg.invalidate()
        } else {
            presenter.loadEpg(System.currentTimeMillis())
        }
    }

    /**
     * The days of the guide, from epg_load_days_back before today to epg_load_days_forward after,
     * each at the current time of day; a picked day is scrolled to and loaded.
     */
    private fun showDatePicker() {
        val now = System.currentTimeMillis()
        val daysBack = daysBack()
        // One entry per day, with both ends included: 7 days back and 3 forward give 11 times,
        // with today at index 7.
        val days = (-daysBack..resources.getInteger(integer.epg_load_days_forward)).map { now + TimeUnit.DAYS.toMillis(it.toLong()) }
        val adapter = EpgAdapter(days, {
            binding.epg.scrollToTime(it, smooth = false)
            // The picked value is taken as seconds here, as with newDayInView.
            presenter.loadEpg(TimeUnit.SECONDS.toMillis(it))
        }, daysBack)
        // daysBack, which is also today's index in days, goes to both the adapter and the dialog.
        DatePickerDialog(binding.epgFloatingActionsMenu.menuButton, adapter, daysBack).show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onDestroyView() {
        // The presenter is unsubscribed before super runs, so its results stop arriving once the
        // view is being destroyed.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun daysBack(): Int = resources.getInteger(integer.epg_load_days_back)

    override fun showLoading(date: String) {
        // A loading placeholder for the day is added here, and showEpg removes it when that day's
        // data arrives.
        binding.epg.addDay(date)
        binding.epgLoadingToastPb.setVisible(true)
    }

    override fun showReloading() {
        binding.epgLoadingToastPb.setVisible(true)
    }

    override fun showEpg(date: String, data: UserChannelsConnection?) {
        binding.epgLoadingToastPb.setVisible(false)
        binding.epgRequestView.showContent()
        binding.epg.removeDay(date)
        binding.epg.epgData = data
        // The guide opens at now: until it has been scrolled, the time bar starts 45 minutes before.
        binding.epg.updateEpg { if (binding.epg.scrollX <= 0) binding.epg.scrollToNow(false) }
    }

    override fun clearEpg() {
        binding.epgLoadingToastPb.setVisible(false)
        // Null data empties the guide, and invalidate redraws it at once.
        binding.epg.epgData = null
        binding.epg.invalidate()
    }

    override fun showError(throwable: Throwable) {
        binding.epgLoadingToastPb.setVisible(false)
        binding.epgRequestView.showThrowable(throwable)
    }

    override fun showRefreshError(throwable: Throwable) {
        binding.epgLoadingToastPb.setVisible(false)
        // A refresh error is shown the same way as an error on first load.
        binding.epgRequestView.showThrowable(throwable)
    }

    /**
     * The companion is the tab's RootView: the tab bar stays visible, and each newInstance call
     * makes a new fragment.
     */
    companion object : RootView {
        override fun isTabBarEnabled() = true

        override fun newInstance(tabItem: TabItem, callback: DeepLinkTarget?): Fragment = EpgFragment()
    }
}
