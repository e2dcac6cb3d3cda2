/*
 * Loads a collection from the metadata service on the IO scheduler and delivers results on the
 * main thread to the BlockCallback view. refresh fetches without a cursor and reports to
 * onCollectionUpdated or onLoadError; loadData fetches with the given cursor, toggles the loading
 * state around the request and reports to onCollectionLoaded or onFailure. A result with no edges
 * calls view.onStart instead of either success callback. Only the latest subscription is held, so
 * unsubscribe cancels just that one.
 */
package com.bradatra.android.mamo.ui.viewableList

import app.blocks.BlockCallback
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.BlockInterface
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.Subscription

class CollectionPresenter(
    val view: BlockCallback,
    private val collectionId: String,
    private val dataManager: DataManager,
) : ViewableListView {

    private var subscription: Subscription? = null

    override fun refresh() {
        val subscription = fetchCollection()
            .subscribe(
                handleCollectionUpdated(),
                { reportFailure(it) }
            )
        this.subscription = subscription
    }

    /**
     * The argument is passed to the service as the paging cursor; the request always uses the
     * collectionId given to the constructor.
     */
    override fun loadData(collectionId: String?) {

        // doOnSubscribe shows loading when the request starts, and doAfterTerminate hides it after
        // either success or error.
        fetchCollection(collectionId)
            .doOnSubscribe { showLoading() }
            .doAfterTerminate { hideLoading() }
            .let {
                val subscription = it
                    .subscribe(
                        handleCollectionLoaded(),
                        { reportError(it) }
                    )

                this.subscription = subscription
            }
    }

    override fun unsubscribe() {
        subscription?.unsubscribe()
    }

    /**
     * Subscribing on IO keeps the network call off the main thread, and observing on the main
     * thread lets the callbacks touch views; refresh relies on the null default cursor.
     */
    private fun fetchCollection(cursor: String? = null): Observable<BlockInterface.CollectionBlockInterface> {
        return dataManager
            .metaDataService
            .getCollection(collectionId, null, 16, cursor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun handleEmptyCollection(model: BlockInterface.CollectionBlockInterface): Boolean {
        // Throws if edges is null; an empty list calls onStart and returns true so the caller
        // skips its success callback.
        if (model.viewables.edges!!.isEmpty()) {
            view.onStart()

            return true
        }

        return false
    }

    /**
     * Shares the empty check with handleCollectionUpdated and differs only in which view callback
     * receives a non-empty collection.
     */
    private fun handleCollectionLoaded(): (collection: BlockInterface.CollectionBlockInterface) -> Unit {
        return {
            val isEmptyCollection = handleEmptyCollection(it)
            if (!isEmptyCollection) {
                view.onCollectionLoaded(it)
            }
        }
    }

    private fun handleCollectionUpdated(): (collection: BlockInterface.CollectionBlockInterface) -> Unit {
        return {
            val isEmptyCollection = handleEmptyCollection(it)
            if (!isEmptyCollection) {
                view.onCollectionUpdated(it)
            }
        }
    }

    private fun showLoading() {
        view.setLoading(true)
    }

    private fun hideLoading() {
        view.setLoading(false)
    }

    private fun reportError(error: Throwable) {
        view.onFailure(error)
    }

    private fun reportFailure(error: Throwable) {
        view.onLoadError(error)
    }
}
