/*
 * Loads one collection in pages and keeps the items in a single list that is handed to the view on
 * every update. load and refresh fetch the first page and replace the list, while loadMore appends
 * the next page using the cursor saved by the previous fetch. Every request is added to one
 * CompositeSubscription, which unsubscribe cancels.
 */
package collection

import app.text.plusAssign
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.QueryService
import com.bradatra.android.mamo.api.model.ViewableInterface
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class CollectionPresenter(
    private val view: ContentCallbacks,
    private val collectionId: String,
    private val dataManager: DataManager
) : ContentListView {
    private var disposables = CompositeSubscription()
    /**
     * Written by fetchCollection after every page. Null means there is no further page, so
     * loadMore does nothing.
     */
    private var pageCursor: String? = null
    /**
     * The same list instance is passed to the view every time, and it is changed in place.
     */
    private var viewables = mutableListOf<ViewableInterface>()

    override fun loadMore() {
        pageCursor?.let {
            disposables += fetchCollection(it)
                .doOnSubscribe { view.setRefreshing(true) }
                .doAfterTerminate { view.setRefreshing(false) }
                .subscribe({
                    if (!checkEmpty(it)) {
                        // Items already present, compared with equals, are skipped, so a page that
                        // overlaps the previous one does not duplicate rows.
                        viewables.addAll(it.filterNot(viewables::contains))
                        view.onItemsLoaded(viewables)
                    }
                }, {
                    view.onFailure(it)
                })
        }
    }

    /**
     * Differs from load by showing the loading state, calling onItemsUpdated and reporting errors
     * through onFailure.
     */
    override fun refresh() {
        disposables += fetchCollection(null)
            .doOnSubscribe { view.setLoading(true) }
            .subscribe({
                if (!checkEmpty(it)) {
                    viewables.clear()
                    viewables.addAll(it)
                    view.onItemsUpdated(viewables)
                }
            }, {
                view.onFailure(it)
            })
    }

    override fun load() {
        disposables += fetchCollection(null)
            .subscribe({
                if (!checkEmpty(it)) {
                    viewables.clear()
                    viewables.addAll(it)
                    view.onItemsLoaded(viewables)
                }
            }, {
                view.onLoadError(it)
            })
    }

    /**
     * Tells the view whether the page is empty. When it is, callers leave the current list
     * untouched.
     */
    private fun checkEmpty(it: List<ViewableInterface>): Boolean {
        val empty = it.isEmpty()
        view.setEmpty(empty)
        return empty
    }

    // Loads one page of the collection and remembers the cursor of the next page, if any.
    private fun fetchCollection(cursor: String?): Observable<List<ViewableInterface>> {
        // Requests 16 items per page. The map runs on the io thread, so pageCursor is written
        // there.
        return dataManager.getMetaDataService()
            .getCollection(collectionId, null, 16, cursor)
            .subscribeOn(Schedulers.io())
            .map { collection ->
                pageCursor = collection
                    .viewables.pageInfo.hasNextPage.let {
                        // A hasNextPage of false or null clears the cursor, which ends paging.
                        if (it == true) collection.viewables.pageInfo.endCursor else null
                    }
                // A missing edges list or node throws here, and the error reaches the subscriber's
                // error handler.
                collection.viewables.edges!!.map { it!!.node }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { view.setLoading(false) }
    }

    override fun removeItems(items: List<*>) {
        // Entries that are not ViewableInterface are ignored. Each remaining item gets its own
        // request, and on success the local list is left as it is.
        items.filterIsInstance<ViewableInterface>().forEach { item ->
            disposables += QueryService
                .instance
                .removeFromMyList(item.bradatraId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { view.onViewableError(item, it) })
        }
    }

    override fun unsubscribe() {
        // clear cancels the active requests but keeps the composite usable for later loads.
        disposables.clear()
    }

    // Nothing stays registered between loads.
    override fun onFinished() {}
}
