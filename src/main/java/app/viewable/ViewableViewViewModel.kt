/*
 * Loads a viewable on an IO thread, turns it into display rows using feature settings, and
 * publishes a header and the remaining rows through listState. Each reload replaces the rows but
 * first copies the selected tab, selected season and whole-day schedule flag from the previous
 * rows onto the new ones. Billing entitlement comes straight from the billing repository, and its
 * purchase and restore results are merged into one stream. Load subscriptions are collected and
 * cleared, along with the repository's subscription details, when the view model is cleared.
 */
package app.viewable

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.format.BillingRepository
import app.res.values.SingleLiveEvent
import app.resources3.PlanEvent
import app.detail.tabs.ViewOptions
import app.detail.tabs.ViewableRows
import app.text.plusAssign
import app.theme.ConfigProvider
import app.theme.ColorScheme
import app.tvschedule.model.ContentItem2
import app.tvschedule.model.EpisodeTabModel
import app.tvschedule.model.TvScheduleTabModel
import app.tvschedule.model.ViewableHeader
import app.tvschedule.model.ViewableTabs
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class ViewableViewViewModel constructor(
    private val application: Application,
    private val dataManager: DataManager,
    private val partnerTheme: ColorScheme
) : ViewModel() {

    /**
     * Rows from the last successful load, null before the first one; the next load reads its tab
     * state before replacing it.
     */
    private var items: List<Any>? = null

    val loading = MutableLiveData<Boolean>()
    val viewable: LiveData<Boolean?>
    val errors = SingleLiveEvent<Throwable>()
    private val extraState = MutableLiveData<Any>()
    private val auxiliaryState = MutableLiveData<Any>()
    /**
     * First is the first ViewableHeader in the rows, or null if there is none; second is the rows
     * without header-type items.
     */
    val listState = MutableLiveData<Pair<ViewableHeader?, List<Any>?>>()
    val progress: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Purchase and restore results both feed this, so observers see whichever result arrived most
     * recently.
     */
    val mediator: MediatorLiveData<PlanEvent> = MediatorLiveData()

    private val disposables = CompositeSubscription()
    private val repository: BillingRepository

    init {
        repository = BillingRepository.getInstance(application)
        // The repository's own entitlement LiveData is exposed as is, so entitlement changes reach
        // observers without going through this class.
        viewable = repository.entitlementState
        mediator.addSource(repository.purchaseResult) {
            mediator.value = it
        }
        mediator.addSource(repository.restorePurchasesResult) {
            mediator.value = it
        }
    }

    private fun showLoading(show: Boolean) {
        // Only a true argument changes loading; false leaves it as it was.
        if (show) loading.value = true
    }

    private fun hideLoading(hide: Boolean) {
        if (hide) loading.value = false
    }

    private fun emitError(e: Throwable) {
        errors.value = e
    }

    fun loadViewable(
        viewableId: String,
        episodeId: String?,
        type: String?
    ) {
        // Results are observed on the main thread, so the LiveData values below can be set
        // directly. doOnTerminate runs on both success and error, so loading goes back to false
        // either way.
        val obs = dataManager.metaDataService.getViewable(viewableId, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading(true) }
            .doOnTerminate { hideLoading(true) }

        val disposable = obs.subscribe(
            { viewable ->
                // Each feature comes from the current features first, then from the app config
                val shareFeature =
                    ConfigProvider.getFeatures(
                        application
                    )?.share
                        ?: ConfigProvider.getConfig(application).features.share
                val watchlistFeature =
                    ConfigProvider.getFeatures(
                        application
                    )?.watchList
                        ?: ConfigProvider.getConfig(application).features.watchList
                val offlineDownload =
                    ConfigProvider.getFeatures(
                        application
                    )?.offlineDownload
                        ?: ConfigProvider.getConfig(application).features.offlineDownload
                val loginMethods =
                    ConfigProvider.getFeatures(
                        application
                    )?.loginMethods
                        ?: ConfigProvider.getConfig(application).features.loginMethods
                val signupMethods =
                    ConfigProvider.getFeatures(
                        application
                    )?.registerMethods
                        ?: ConfigProvider.getConfig(application).features.registerMethods
                val platform = ConfigProvider.getConfig(application).platforms?.android
                val viewableView =
                    ConfigProvider.getFeatures(
                        application
                    )?.viewableView
                        ?: ConfigProvider.getConfig(application).features.viewableView
                val payment =
                    ConfigProvider.getFeatures(
                        application
                    )?.payment
                        ?: ConfigProvider.getConfig(application).features.payment
                // The session check runs on each load, so a login between loads changes the rows
                // that are built.
                val rows = ViewableRows.buildRows(viewable, ViewOptions(
                    shareFeature,
                    watchlistFeature,
                    offlineDownload,
                    loginMethods,
                    signupMethods,
                    platform,
                    partnerTheme,
                    SharedPreferencesHelper.hasSession(application),
                    episodeId,viewableView
                ,payment))

                // The new rows are stored before publishing so that the next load merges against
                // them.
                this.items = mergeLists(this.items, rows)
                setListItems(this.items)
            },
            { emitError(it) })
        // Each load adds its own subscription, so loads issued one after another all stay active
        // until cleared.
        disposables += disposable
    }

    override fun onCleared() {
        super.onCleared()
        Log.d("ViewableViewViewModel","onCleared called")
        // Subscription details are reset and then the pending loads are unsubscribed, so no
        // success or error callback runs after the view model is gone.
        repository.resetSubscriptionDetails()
        disposables.clear()
    }


    /**
     * The result is always newItems; the old list only supplies state, and only the first
     * ViewableTabs in each list is used. For example, old tabs at index 2 with season 3 selected
     * give new tabs with selectedIndex 2 and selectedSeasonNumber 3. Nothing is copied on the
     * first load, when oldItems is null.
     */
    private fun mergeLists(oldItems: List<Any>?, newItems: List<Any>): List<Any>? {
        if (oldItems != null) {
            // Maintain state of items
            var oldTabs = oldItems.filterIsInstance(ViewableTabs::class.java).firstOrNull()
            if (oldTabs != null) {
                val newTabs = newItems.filterIsInstance(ViewableTabs::class.java).firstOrNull()
                if (newTabs != null) {

                    // The tab index is copied unchanged, even if the new rows have a different
                    // number of tabs.
                    newTabs.selectedIndex = oldTabs.selectedIndex

                    val oldEpisodeTab = oldTabs.tabs.filterIsInstance(EpisodeTabModel::class.java).firstOrNull()
                    if (oldEpisodeTab != null) {
                        newTabs.tabs.filterIsInstance(EpisodeTabModel::class.java).firstOrNull()?.also { newEpisodeTab ->
                            newEpisodeTab.selectedSeasonNumber = oldEpisodeTab.selectedSeasonNumber
                        }
                    }

                    val oldScheduleTab = oldTabs.tabs.filterIsInstance(TvScheduleTabModel::class.java).firstOrNull()
                    if (oldScheduleTab != null) {
                        newTabs.tabs.filterIsInstance(TvScheduleTabModel::class.java).firstOrNull()?.also { newScheduleTab ->
                            newScheduleTab.isShowingEntireDay = oldScheduleTab.isShowingEntireDay
                        }
                    }
                }
            }
        }

        return newItems
    }

    private fun setListItems(items: List<Any>?) {
        listState.value = Pair(

            items?.filterIsInstance(ViewableHeader::class.java)?.firstOrNull(),
            items?.filter { item -> (item as ContentItem2).type != ContentItem2.ItemType.HEADER })
    }

}
