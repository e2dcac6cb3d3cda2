/*
 * Sends add and remove requests for a list entry on the io scheduler and calls the view back on
 * the main thread. Every request's subscription goes into one CompositeSubscription. unsubscribe
 * clears it so no callback reaches a view that has gone away. The presenter stays usable
 * afterwards, because clear, unlike unsubscribe, still accepts new subscriptions.
 */
package actions

import com.bradatra.android.mamo.api.DataManager
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import watchlist.WatchlistView

/**
 * Adds a viewable to the user's list or removes it, and tells the view once the backend has
 * answered.
 */
class WatchlistActionSectionPresenter(
    private val view: WatchlistView,
    private val dataManager: DataManager
) {
    private val subscriptions = CompositeSubscription()

    fun addWatchlist(viewableId: String) {
        subscriptions.add(
            dataManager.getMetaDataService().addToMyList(viewableId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.onAddedToWatchlist(true) }, { })
        )
    }

    fun removeWatchlist(viewableId: String) {
        subscriptions.add(
            dataManager.getMetaDataService().removeFromMyList(viewableId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.onRemovedFromWatchlist(true) }, { })
        )
    }

    fun unsubscribe() {
        subscriptions.clear()
    }
}
