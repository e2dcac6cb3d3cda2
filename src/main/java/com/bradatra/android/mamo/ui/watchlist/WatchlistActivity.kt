/*
 * Shows one content collection as a list and lets the user select items and remove them. onCreate
 * builds a CollectionPresenter from the collection id in the launch intent. onResume asks it to
 * load when no adapter exists yet, or to refresh otherwise. Results come back through the
 * ContentCallbacks overrides, and onItemsLoaded creates the adapter. The edit, cancel and delete
 * menu items are kept in fields and shown one at a time by showMenuItem, which keeps the menu in
 * step with selection mode. onPause releases what onResume started: the event subscription, the
 * presenter's work and the adapter's scheduled refresh.
 */
package com.bradatra.android.mamo.ui.watchlist

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.doOnNextLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bradatra.sdk.EventStream
import bradatra.sdk.addTo
import app.cast.BaseCastActivity
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.ui.genres.smothscroll.SmoothScrollGridAutofitLayoutManager
import com.bradatra.android.mamo.ui.genres.smothscroll.SmoothScrollLinearLayoutManager
import app.theme.ConfigProvider
import extensions.dataManager
import app.databinding.WatchlistBinding
import app.data.ErrorMessageFormatter
import app.localization.getStringByResourceId
import app.localization.setLocalizedText
import com.bradatra.android.mamo.R
import app.resources4.BoolResIds
import app.resources2.Dimens
import app.resources2.LayoutIds
import app.res.values.StringResourceIds
import app.analytics2.WatchlistTracker
import app.analytics2.ScreenTracker
import app.text.showSnackbar
import app.text.setVisible
import collection.CollectionPresenter
import collection.ContentCallbacks
import collection.ContentListView
import collection.WatchlistAdapter
import watchlist.WatchlistChangedEvent

class WatchlistActivity : BaseCastActivity(), ContentCallbacks {

    companion object {

        /**
         * Builds the launch intent. onCreate stops with an error if the collection id extra is
         * missing, while the title is read back without any check.
         */
        fun newIntent(context: Context, collectionId: String, title: String): Intent {
            val intent = Intent(context, WatchlistActivity::class.java)
            intent.putExtra("extra.collection.id", collectionId)
            intent.putExtra("extra.title", title)
            return intent
        }
    }

    /**
     * Milliseconds used for both the remove and the move animations of the list's item animator.
     */
    private val animationDuration = 250L

    /**
     * Stays null until the first onItemsLoaded, so every method that needs it returns early or
     * skips that step while it is null.
     */
    private var adapter: WatchlistAdapter? = null
    /**
     * These three stay null until onCreateOptionsMenu runs, which is why every use goes through a
     * null check or a safe call.
     */
    private var editMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null
    private var cancelMenuItem: MenuItem? = null

    private lateinit var binding: WatchlistBinding
    private lateinit var presenter: ContentListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val collectionId = intent.getStringExtra("extra.collection.id") ?: error("No collection id provided")

        // The presenter is set before binding is assigned, and every view callback reads binding,
        // so the presenter must not call back during construction.
        setPresenter(CollectionPresenter(this, collectionId, dataManager()))

        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_item_list)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.titleText.setText(intent.getStringExtra("extra.title"))
        // A pull to refresh first leaves selection mode, which restores the title and clears the
        // adapter's selectable flag, and only then asks for fresh data.
        binding.itemListSwipeToRefreshLayout.setOnRefreshListener {
            exitSelectionMode()
            presenter.refresh()
        }
        binding.itemListRequestView.setContentLayout(binding.itemListRecyclerView)
        binding.itemListRequestView.setOnRetryClickListener { presenter.load() }
        binding.itemListRecyclerView.apply {
            // On tablets, a grid sized from the preferred item width replaces the single-column
            // list.
            layoutManager = if (resources.getBoolean(BoolResIds.isTablet)) {
                SmoothScrollGridAutofitLayoutManager(
                    this@WatchlistActivity,
                    resources.getDimensionPixelSize(Dimens.watchlist_item_preferred_width)
                )
            } else {
                SmoothScrollLinearLayoutManager(this@WatchlistActivity)
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Asks for the next page once scrolling stops at the end of the list
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        presenter.loadMore()
                    }
                }
            })

            itemAnimator?.run {
                removeDuration = animationDuration
                moveDuration = animationDuration
            }
        }

        binding.selectAllText.setOnClickListener {
            // Toggles between all and none. For example, with 3 of 5 selected a tap selects all 5,
            // and with 5 of 5 selected a tap clears them. updateMenuState then shows delete or
            // cancel and swaps the label.
            val adapter = adapter ?: return@setOnClickListener
            val selected = adapter.selectedItems.size
            val hasSelectedAll = selected == adapter.itemCount
            adapter.setAllSelected(!hasSelectedAll)
            updateMenuState()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Titles come from localized strings at runtime and replace whatever the menu resource
        // defines.
        menuInflater.inflate(R.menu.menu_editablelist, menu)

        val deleteItem = menu.findItem(R.id.menuWatchlistDelete)
        deleteItem.title = getStringByResourceId(StringResourceIds.action_delete)
        deleteMenuItem = deleteItem

        val editItem = menu.findItem(R.id.menuWatchlistEdit)
        editItem.title = getStringByResourceId(StringResourceIds.action_edit)
        editMenuItem = editItem

        val cancelItem = menu.findItem(R.id.menuWatchlistCancel)
        cancelItem.title = getStringByResourceId(StringResourceIds.action_cancel)
        cancelMenuItem = cancelItem

        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        val editItem = editMenuItem
        val cancelItem = cancelMenuItem
        val deleteItem = deleteMenuItem

        when {
            // setSelectionMode and deleteSelected always return true, so a matched item is
            // reported as handled and never reaches the superclass.
            editItem != null && itemId == editItem.itemId -> {
                WatchlistTracker.trackWatchlistEdit()
                if (setSelectionMode(true)) return true
            }

            cancelItem != null && itemId == cancelItem.itemId -> {
                if (setSelectionMode(false)) return true
            }

            deleteItem != null && itemId == deleteItem.itemId -> {
                if (deleteSelected()) return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun setPresenter(presenter: ContentListView) {
        this.presenter = presenter
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.apply {
            itemListRequestView.setLoading(refreshing)
            // Hides the empty-state view, which showEmptyState uses itemListRoot for, on both
            // start and finish. A refresh that starts also hides every menu item, while one that
            // finishes only stops the swipe spinner.
            itemListRoot.setVisible(false)
            if (refreshing) {
                showMenuItem(null)
            } else {
                itemListSwipeToRefreshLayout.isRefreshing = false
            }
        }
    }

    override fun onItemsUpdated(viewables: List<*>) {
        // Updates that arrive before the first load are dropped because no adapter exists yet.
        val adapter = adapter ?: return
        // filterIsInstance silently drops any element that is not a ViewableInterface.
        adapter.updateData(viewables.filterIsInstance<ViewableInterface>())
        adapter.scheduleRefresh()
    }

    override fun onItemsLoaded(viewables: List<*>) {
        // Each load makes a new adapter, so any selection held by the old one is lost.
        adapter = WatchlistAdapter(viewables.filterIsInstance<ViewableInterface>().toMutableList())
        binding.itemListRecyclerView.adapter = adapter
        adapter?.scheduleRefresh()
    }

    override fun setLoading(visible: Boolean) {
        binding.toolbarProgress.setVisible(visible)
    }

    override fun onLoadError(throwable: Throwable) {
        showMenuItem(null)
        binding.itemListRequestView.showThrowable(throwable)
    }

    /**
     * A failed action on a single item shows the message, brings the list back, leaves selection
     * mode and puts the item back into the adapter.
     */
    override fun onViewableError(viewable: ViewableInterface, throwable: Throwable) {
        showSnackbar(
            ErrorMessageFormatter.getErrorMessage(this, throwable),
            textColor = ConfigProvider.getColorScheme(this).primaryTint0ThemeColor()
        )
        showEmptyState(false)
        exitSelectionMode()
        adapter?.restoreItem(viewable)
    }

    private fun showEmptyState(empty: Boolean) {
        // Entering the empty state also leaves selection mode, so no select-all or cancel controls
        // stay over an empty screen.
        if (empty) exitSelectionMode()
        binding.itemListRoot.setVisible(empty)
        binding.itemListRecyclerView.setVisible(!empty)
    }

    /**
     * The parameter means the list is empty. When true, no menu item is shown. When false, only
     * edit is shown.
     */
    override fun setEmpty(loading: Boolean) {
        showEmptyState(loading)
        showMenuItem(if (loading) null else editMenuItem)
    }

    override fun onFailure(throwable: Throwable) {
        showSnackbar(
            ErrorMessageFormatter.getErrorMessage(this, throwable),
            textColor = ConfigProvider.getColorScheme(this).primaryTint0ThemeColor()
        )
    }

    /**
     * The first resume loads the list; later resumes refresh the adapter that already exists.
     */
    override fun onResume() {
        super.onResume()
        ScreenTracker(this).openWatchlist()
        val adapter = adapter
        if (adapter == null) {
            presenter.load()
        } else {
            presenter.refresh()
        }

        // This subscription is registered against this activity and released by
        // EventStream.unregister in onPause. Since it is added again on each resume, the two calls
        // must stay paired to avoid stacking handlers.
        EventStream.events()
            .ofType(WatchlistChangedEvent::class.java)
            .subscribe { updateMenuState() }
            .addTo(this)
    }

    /**
     * In selection mode, back leaves selection mode instead of closing the screen.
     */
    override fun onBackPressed() {
        val adapter = adapter
        if (adapter != null && adapter.isSelectable) {
            setSelectionMode(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        EventStream.unregister(this)
        presenter.unsubscribe()
        adapter?.cancelRefresh()
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Waits for the next layout, so the replacement layout manager is created after the list
        // has its new size.
        binding.itemListRecyclerView.doOnNextLayout { updateLayoutManagerOnChange() }
    }

    // On tablets a fresh grid layout manager is set, carrying over the position read from the old one
    private fun updateLayoutManagerOnChange() {
        if (resources.getBoolean(BoolResIds.isTablet)) {
            // The first visible position is read before the manager is replaced. If the current
            // manager is not a LinearLayoutManager, it falls back to 0.
            val firstVisible = (binding.itemListRecyclerView
                .layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

            binding.itemListRecyclerView.apply {
                layoutManager = SmoothScrollGridAutofitLayoutManager(
                    this@WatchlistActivity,
                    resources.getDimensionPixelSize(Dimens.watchlist_item_preferred_width)
                )
                (layoutManager as SmoothScrollGridAutofitLayoutManager).scrollToPosition(
                    firstVisible
                )
            }
        }
    }

    /**
     * Always returns true, even when there is no adapter and nothing was done.
     */
    private fun deleteSelected(): Boolean {
        adapter?.let { adapter ->
            adapter.selectedItems.forEach {
                WatchlistTracker.trackRemoveFromWatchlist(it.bradatraId)
            }
            // The selection is passed to the presenter before removeSelectedItems clears it, so
            // swapping these two lines would send the wrong items. The list is updated locally
            // without waiting for the result, and onViewableError restores any item that fails.
            presenter.removeItems(adapter.selectedItems)
            adapter.removeSelectedItems()

            // An emptied list shows the empty state and leaves selection mode. Otherwise cancel
            // stays visible, so the user can keep selecting.
            if (adapter.itemCount == 0) {
                showEmptyState(true)
            } else {
                showMenuItem(cancelMenuItem)
            }
        }
        return true
    }

    /**
     * Hides all three items and then shows at most the one passed in, so no two are ever visible
     * together. Passing null hides them all.
     */
    private fun showMenuItem(item: MenuItem?) {
        deleteMenuItem?.isVisible = false
        editMenuItem?.isVisible = false
        cancelMenuItem?.isVisible = false
        item?.isVisible = true
    }

    /**
     * Turning selection on shows cancel and disables pull to refresh. Turning it off shows edit
     * again. It always returns true for onOptionsItemSelected.
     */
    private fun setSelectionMode(on: Boolean): Boolean {
        showMenuItem(if (on) cancelMenuItem else editMenuItem)
        binding.apply {
            itemListSwipeToRefreshLayout.isEnabled = !on
            selectAllText.setVisible(on)
            titleText.setVisible(!on)
        }
        adapter?.isSelectable = on
        return true
    }

    private fun updateMenuState() {
        val adapter = adapter ?: return
        // Delete appears once anything is selected, and cancel appears while the selection is
        // empty.
        showMenuItem(if (adapter.selectedItems.isNotEmpty()) deleteMenuItem else cancelMenuItem)
        binding.selectAllText.setLocalizedText(
            if (adapter.selectedItems.size == adapter.itemCount) {
                StringResourceIds.action_deselect_all
            } else {
                StringResourceIds.action_select_all
            }
        )
    }

    private fun exitSelectionMode() {
        // Unlike setSelectionMode(false), this hides every menu item, leaving the caller to decide
        // what to show next.
        showMenuItem(null)
        binding.apply {
            itemListSwipeToRefreshLayout.isEnabled = true
            selectAllText.setVisible(false)
            titleText.setVisible(true)
        }
        adapter?.isSelectable = false
    }
}
