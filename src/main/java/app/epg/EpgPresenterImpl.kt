/*
 * Presents an electronic programme guide by fetching per-date channel data, merging it into one
 * UserChannelsConnection and pushing it to EpgView. Each fetch is built by fetchEpg, run on the IO
 * scheduler and delivered on the main scheduler, where storeEpgData or the error handlers update
 * state. The loadedDates and failedDates maps are keyed by formatted date strings and tell the
 * view which days are loading, loaded or failed. initSubscriptions must run before any load,
 * refresh or reload, because those add to the lateinit subscriptions.
 */
package app.epg

import android.os.Bundle
import app.launcher.addSubscriptionTo
import background.IoScheduler
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.Broadcast
import com.bradatra.android.mamo.api.model.UserChannelsConnection
import mainthread.MainScheduler
import org.parceler.Parcels
import rx.Observable
import rx.subscriptions.CompositeSubscription
import time.DateUtils
import java.util.concurrent.TimeUnit

class EpgPresenterImpl(
    val view: EpgView,
    private val dataManager: DataManager
) : EpgPresenter {

    private lateinit var subscriptions: CompositeSubscription
    private var data: UserChannelsConnection? = null
    /**
     * A date mapped to false is still being fetched and one mapped to true has been stored. An
     * absent date has never been requested, or its fetch failed.
     */
    private var loadedDates = HashMap<String, Boolean>()
    private var failedDates = HashMap<String, Boolean>()

    companion object {
        private const val ARG_DATA = "args_epg_data"
        private const val ARG_LOADED_DATES = "args_epg_loaded_dates"
    }

    override fun initSubscriptions() {
        subscriptions = CompositeSubscription()
    }

    override fun loadEpg(timePrimary: Long) {
        val days = view.daysBack()
        // Gives the cut-off for the previous day, for example now minus the server offset minus 7
        // × 86,400,000 ms when daysBack is 7.
        val oldestDate = System.currentTimeMillis() - DateUtils.serverOffset() - TimeUnit.SECONDS.toMillis((days * 24 * 60 * 60).toLong())
        // The previous day is only requested when it is newer than the cut-off. Otherwise an empty
        // string is put in its place, and the filter below drops it.
        val timeSecondary = timePrimary - 86400000L
        val dates = listOf(
            DateUtils.formatDate(timePrimary),
            if (timeSecondary > oldestDate) DateUtils.formatDate(timeSecondary) else ""
        )

        val datesOrdered = dates
            .filter { it.isNotEmpty() }

        loadDates(datesOrdered)
    }

    override fun refreshEpg(timePrimary: Long) {
        val date = DateUtils.formatDate(timePrimary)

        // If the date is already in loadedDates, fetchEpg emits nothing, so only untracked dates
        // are fetched here.
        subscriptions.addSubscriptionTo(
            fetchEpg(date)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(
                    {
                        storeEpgData(it)
                    },
                    {
                        onReloadError(it)
                    }
                )
        )
        // Runs right after subscribing, before any result or error arrives.
        failedDates.remove(date)
    }

    override fun reloadEpg(timePrimary: Long) {
        view.showReloading()
        val date = DateUtils.formatDate(timePrimary)

        subscriptions.addSubscriptionTo(
            fetchEpg(date)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(
                    {
                        storeIfPresent(it)
                    },
                    {
                        onRefreshError(it)
                    }
                )
        )
    }

    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun saveState(outState: Bundle) {
        // Nothing is saved until some data exists, and failedDates is never saved, so after a
        // restore failed days no longer report failure.
        data?.let {
            outState.putParcelable(ARG_DATA, Parcels.wrap(it))
            outState.putParcelable(ARG_LOADED_DATES, Parcels.wrap(loadedDates))
        }
    }

    override fun restoreState(savedInstanceState: Bundle) {
        // Both keys are needed to restore; otherwise the presenter keeps its current empty state.
        if (savedInstanceState.containsKey(ARG_DATA) && savedInstanceState.containsKey(ARG_LOADED_DATES)) {
            data = Parcels.unwrap<UserChannelsConnection>(savedInstanceState.getParcelable(ARG_DATA))
            loadedDates = Parcels.unwrap(savedInstanceState.getParcelable(ARG_LOADED_DATES))
        }
    }

    override fun hasFailed(timestamp: Long): Boolean {
        val date = DateUtils.formatDate(timestamp)
        return failedDates[date] ?: false
    }

    override fun needsLoad(timestamp: Long): Boolean {
        val date = DateUtils.formatDate(timestamp)
        // Is true only while the date maps to false, meaning it is in flight. Absent and fully
        // loaded dates both give false.
        return !(loadedDates[date] ?: true)
    }

    override fun getData(): UserChannelsConnection? {
        return data
    }

    private fun loadDates(dates: List<String>) {
        val observables = dates.mapTo(ArrayList<Observable<EpgDataByDate>>()) { fetchEpg(it) }


        // With maxConcurrent 1, flatMap fetches the dates one at a time in list order. The primary
        // day therefore comes first.
        subscriptions.addSubscriptionTo(
            Observable.from(observables)
                .flatMap(
                    { it },
                    1
                )
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(
                    {
                        storeEpgData(it)
                    },
                    {
                        onLoadError(it)
                    }
                )
        )
    }

    private fun storeEpgData(epgDataByDate: EpgDataByDate) {
        if (data == null) {
            data = epgDataByDate.epgData
        } else {
            mergeConnection(epgDataByDate.epgData)
        }
        loadedDates[epgDataByDate.date] = true
        failedDates.remove(epgDataByDate.date)
        view.showEpg(epgDataByDate.date, data)
    }

    private fun storeIfPresent(epgDataByDate: EpgDataByDate) {
        if (epgDataByDate.epgData.edges.orEmpty().isNotEmpty()) {
            this.storeEpgData(epgDataByDate)
        } else {
            view.clearEpg()
            // An empty reload clears the view and resets tracking, so every day is requested
            // again.
            loadedDates.clear()
        }
    }

    private fun handleError(
        throwable: Throwable,
        function: (Throwable) -> Unit
    ) {
        var throwable1 = throwable
        // Only errors wrapped by fetchEpg carry a date. The date is removed from loadedDates so it
        // can be fetched again, and is marked failed before the inner cause goes to the view.
        if (throwable1 is ThrowableWithDate) {
            loadedDates.remove(throwable1.date)
            failedDates[throwable1.date] = true
            throwable1 = throwable1.throwable
        }
        function(throwable1)
    }

    private fun onLoadError(throwable: Throwable) {
        handleError(throwable) {
            view.showError(it)
        }
    }

    private fun onRefreshError(throwable: Throwable) {
        handleError(throwable) {
            view.showRefreshError(it)
        }
    }

    private fun onReloadError(throwable: Throwable) {
        handleError(throwable) {
            view.showError(it)
        }
    }

    // Inserts the broadcasts of each matching channel into the saved channel, ordered by start time
    private fun mergeConnection(newConnection: UserChannelsConnection) {
        // Channels that appear only in newConnection are not added, and only the first new edge
        // with a matching id is used. For example, if saved starts are [100, 200, 300] and the new
        // first start is 250, the new broadcasts go in at index 2.
        val savedCon = data ?: return
        val savedEdges = savedCon.edges ?: return
        savedEdges.forEach { savedEdge ->
            val savedNode = savedEdge?.node
                ?: return@forEach
            val id = savedNode.bradatraId
            val newEdge = newConnection.edges
                ?.firstOrNull {
                    (it?.node?.bradatraId ?: return@firstOrNull false) == id } ?: return@forEach
            val start = newEdge.node?.broadcasts?.firstOrNull()?.start?.toLong() ?: 0L
            val insertAtIndex = findBroadcastIndex(start, savedEdge.node?.broadcasts!!)
            savedEdge.node?.broadcasts = savedEdge.node?.broadcasts?.toMutableList()
                ?.apply {
                    addAll(insertAtIndex, newEdge.node?.broadcasts!!)
                }
        }
    }

    private fun findBroadcastIndex(timestamp: Long, broadcasts: List<Broadcast>): Int {
        // The comparison is strict, so a saved broadcast with the same start stays ahead of the
        // inserted ones. If no saved broadcast starts later, the index is the list size, which
        // appends.
        return broadcasts.firstOrNull { timestamp < it.start }?.let {
            return broadcasts.indexOf(it)
        } ?: broadcasts.size
    }

    private fun filterEdges(connection: UserChannelsConnection): UserChannelsConnection {
        // Edges with a null node are dropped, and the passed connection is changed in place.
        val edges = connection.edges!!.filter { it!!.node != null }
        connection.edges = edges
        return connection
    }

    private fun fetchEpg(date: String): Observable<EpgDataByDate> {
        // Marking the date false here, before the request starts, keeps a second call for the same
        // date from sending a duplicate request.
        return if (loadedDates.containsKey(date)) {
            Observable.empty()
        } else {
            loadedDates[date] = false
            failedDates.remove(date)

            view.showLoading(date)

            dataManager
                .metaDataService
                .getEpgData(dayOffset = null, endTime = null, date = date)
                .map(::filterEdges)
                .map {
                    EpgDataByDate(date = date, epgData = it)
                }
                .onErrorReturn {
                    // Tag the error with its date so handleError can mark the date as failed
                    throw ThrowableWithDate(date, it)
                }
        }
    }

    private data class EpgDataByDate(
        val date: String,
        val epgData: UserChannelsConnection
    )

    /**
     * Subclasses Throwable so a date-tagged error can travel through the Rx error channel.
     */
    private data class ThrowableWithDate(
        val date: String,
        val throwable: Throwable
    ) : Throwable()
}
