/*
 * Lists downloaded assets, either all of them or only those of one show named by the KEY_SHOW_ID
 * extra, and lets the user pause, resume, retry, renew, delete or open each one. onCreate builds a
 * DownloadPresenter and asks it to load, and the presenter answers through the DownloadView
 * methods, which create or refresh a DownloaderAdapter and keep the toolbar's Edit, Cancel and
 * Delete items in step with the list. Row taps and the per-row popup menu lead back into presenter
 * calls and tracking events. Errors are sorted into a PIN prompt or a generic error dialog, whose
 * retry goes to the presenter again. Subclasses supply navigation to asset details, show pages and
 * the player.
 */
package downloads

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base2.ThemedActivity
import app.data.ErrorClassifier
import app.data.TrackingManager
import com.bradatra.android.mamo.R
import app.downloads.ui.DownloadErrorDialog
import app.imagecache.DiskImageCache
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds
import app.text.AppInfo
import com.bradatra.android.downloader.BradatraDownloadManager
import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.android.downloader.util.NetworkUtil
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.entitlement.model.EntitlementPinBody
import downloadcontrol.DownloaderControlScreen
import downloadcontrol.DownloaderControlEvents
import downloads.binding.DownloadsBaseBinding
import model.AssetShowTriple
import ui.parentalcontrol.dialog.PinCodeDialog

abstract class BaseDownloadsListActivity : ThemedActivity(), DownloadView {

    private lateinit var presenter: DownloadListPresenter
    private lateinit var binding: DownloadsBaseBinding

    /**
     * Created lazily by the first showDownloads call, so every use of it here is null-safe and
     * does nothing until data has arrived.
     */
    private var adapter: DownloaderAdapter? = null
    // Tracked menu items so the action bar always shows Edit/Delete or Cancel.
    private var editMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null
    private var cancelMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<DownloadsBaseBinding>(
                this, R.layout.activity_downloads_list
        )

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.downloadsList.layoutManager = LinearLayoutManager(this)
        (binding.downloadsList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // The presenter must be set before the load calls below, because presenter is lateinit and
        // any earlier access would throw.
        setPresenter(
            DownloadPresenter(
                this,
                TrackingManager.dataManagerInstance,
                BradatraDownloadManager(this, true),
                DiskImageCache(this),
            )
        )

        binding.selectAllText.setOnClickListener { onSelectAllClicked(it) }

        // With a show id the list is limited to that show's downloads; otherwise every downloaded
        // asset is loaded.
        val showId = intent.getStringExtra(KEY_SHOW_ID)
        if (showId != null) {
            presenter.loadDownloadsFor(showId)
        } else {
            presenter.loadDownloadedAssets()
        }
    }

    // ---- Menu wiring ----

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_editablelist, menu)

        deleteMenuItem = menu.findItem(R.id.menuWatchlistDelete)?.apply {
            title = getStringByResourceId(StringResourceIds.action_delete)
        }
        editMenuItem = menu.findItem(R.id.menuWatchlistEdit)?.apply {
            title = getStringByResourceId(StringResourceIds.action_edit)
        }
        cancelMenuItem = menu.findItem(R.id.menuWatchlistCancel)?.apply {
            title = getStringByResourceId(StringResourceIds.action_cancel)
        }

        // Starts in browse mode with only Edit visible. If showDownloads ran before the menu
        // existed, its null-safe menu updates did nothing, and this call restores the Edit item.
        updateMenuItemVisibility(editMenuItem)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // If a tracked item is null, its branch compares the id against null and never matches, so
        // the event falls through to the later branches.
        val handled = when (item.itemId) {
            editMenuItem?.itemId -> {
                DownloaderControlEvents.onEditClicked()
                setSelectionMode(true)
            }

            // setSelectionMode and deleteSelectedDownloads return true, so each branch yields the
            // Boolean that marks the event as consumed.
            cancelMenuItem?.itemId -> setSelectionMode(false)

            deleteMenuItem?.itemId -> deleteSelectedDownloads()

            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

        return handled
    }

    /**
     * Hides all three items and then shows at most one, so the toolbar never shows two of them
     * together; passing null leaves all three hidden.
     */
    private fun updateMenuItemVisibility(itemToKeep: MenuItem?) {
        deleteMenuItem?.isVisible = false
        editMenuItem?.isVisible = false
        cancelMenuItem?.isVisible = false
        itemToKeep?.isVisible = true
    }

    // ---- Lifecycle ----

    override fun onResume() {
        super.onResume()
        DownloaderControlEvents.onScreenResumed(this)
    }

    override fun onPause() {
        presenter.unsubscribe()
        // Leaving the screen drops selection mode, so the user comes back in browse mode with Edit
        // showing.
        setSelectionMode(false)
        super.onPause()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reads the extra from the intent just delivered rather than from getIntent, so the reload
        // follows the newest request.
        val showId = intent?.getStringExtra(KEY_SHOW_ID)
        if (showId != null) {
            presenter.loadDownloadsFor(showId)
        } else {
            presenter.loadDownloadedAssets()
        }
    }

    /**
     * Makes the same show-or-all choice as onCreate, based on the activity's current intent.
     */
    fun handleIntentShowId() {
        val showId = intent?.getStringExtra(KEY_SHOW_ID)
        if (showId != null) {
            presenter.loadDownloadsFor(showId)
        } else {
            presenter.loadDownloadedAssets()
        }
    }

    // ---- Selection & dialogs ----

    private fun onSelectAllClicked(view: View) {
        adapter?.run {
            // Toggles the whole list. With 3 of 5 rows selected, selectAll is true and all 5
            // become selected; with 5 of 5 it is false and all are cleared.
            val selectAll = selectedItems.size != itemCount
            setAllSelected(selectAll)
        }
        // Called directly because setAllSelected does not go through the row selection callback
        // here, and the toolbar and label would otherwise be stale.
        onItemSelected()
    }

    private fun onItemSelected() {
        val adapter = adapter ?: return
        val hasSelection = adapter.selectedItems.isNotEmpty()
        // Any selection offers Delete; an empty selection offers Cancel, so the user can still
        // leave selection mode.
        updateMenuItemVisibility(if (hasSelection) deleteMenuItem else cancelMenuItem)
        // On an empty adapter 0 equals 0, so the label reads "deselect all".
        binding.selectAllText.text = if (adapter.selectedItems.size == adapter.itemCount) {
            getStringByResourceId(StringResourceIds.action_deselect_all)
        } else {
            getStringByResourceId(StringResourceIds.action_select_all)
        }
    }

    private fun deleteSelectedDownloads(): Boolean {
        // Only the first element of each selected triple is sent to the presenter. Selection mode
        // is not left here, so the toolbar stays as it is until new data arrives.
        adapter?.let { adapter ->
            DownloaderControlEvents.onSelectionCountChanged(adapter.selectedItems.size)
            presenter.removeDownloads(
                adapter.selectedItems.map { it.first }.toMutableList()
            )
        }
        return true
    }

    private fun setSelectionMode(enabled: Boolean): Boolean {
        // Entering selection mode shows Cancel, and leaving it shows Edit again.
        val visibleItem = if (enabled) cancelMenuItem else editMenuItem
        updateMenuItemVisibility(visibleItem)
        // The select-all text takes the title's place while selecting and hands it back
        // afterwards.
        binding.selectAllText.isVisible = enabled
        binding.titleText.isVisible = !enabled
        adapter?.isSelectable = enabled
        return true
    }

    private fun showEmptyState() {
        // With nothing to edit, no toolbar item is shown, and the adapter is forced out of
        // selection mode so a later non-empty list starts in browse mode.
        updateMenuItemVisibility(null)
        binding.selectAllText.isVisible = false
        binding.titleText.isVisible = true
        adapter?.isSelectable = false
    }

    // region DownloadView
    override fun showDownloads(downloads: List<AssetShowTriple>, isOffline: Boolean) {
        val theAdapter = adapter
        // Passes the click, selection and popup handlers to the adapter once. Later calls reuse
        // the same adapter and swap its data, which keeps the attached RecyclerView adapter.
        if (theAdapter == null) {
            adapter = DownloaderAdapter(
                downloads,
                isOffline,
                ::onItemClicked,
                ::onItemSelected,
                ::showDownloadsPopupDialog
            )
            binding.downloadsList.adapter = adapter
        } else {
            theAdapter.updateData(downloads, isOffline)
        }

        // Keep the action bar in sync with the list when it's first shown/updated.
        if (downloads.isEmpty()) {
            showEmptyState()
        } else {
            binding.downloadsList.isVisible = true
            binding.emptyText.isVisible = false
            // Follows the adapter's current mode, so a refresh during selection keeps Cancel
            // rather than jumping back to Edit.
            val visibleItem = if (adapter?.isSelectable == true) cancelMenuItem else editMenuItem
            updateMenuItemVisibility(visibleItem)
        }
    }

    override fun showNoDownloads() {
        binding.downloadsList.isVisible = false
        binding.emptyText.isVisible = true
        showEmptyState()
    }

    override fun showProgress() {
        binding.progressBar.isVisible = true
    }

    override fun hideProgress() {
        binding.progressBar.isVisible = false
    }

    override fun onDownloadStateChanged(assetId: String, state: Int) {
        // Each of these callbacks forwards a fixed numeric code to the adapter for the row with
        // this asset id; the popup below tests the presenter's status for -1, 1, 2 and 3 to choose
        // its items.
        adapter?.updateDownloadState(assetId, 1, state)
    }

    override fun pauseDownload(assetId: String) {
        adapter?.updateDownloadState(assetId, 2)
    }

    override fun resumeDownload(assetId: String) {
        adapter?.updateDownloadState(assetId, 0)
    }

    override fun retryDownload(assetId: String, downloadId: Long?) {
        adapter?.updateDownloadState(
            assetId,
            3,
            expTime = downloadId
        )
    }

    override fun deleteDownload(assetId: String) {
        adapter?.updateDownloadState(assetId, 4)
    }

    override fun renewLicense(assetId: String) {
        adapter?.updateDownloadState(assetId, 3)
    }


    override fun onDownloadFailed(assetId: String, error: Throwable) {
        // Marks the row with -1 before showing the dialog. onDownloadError below shows the same
        // dialog but leaves the row state unchanged.
        adapter?.updateDownloadState(assetId, -1)
        showErrorDialog(assetId, error)
    }

    override fun onDownloadError(assetId: String, error: Throwable) {
        showErrorDialog(assetId, error)
    }

    override fun onPinRequired(assetId: String, error: Throwable) {
        // Both PIN branches retry the entitlement check with the entered PIN and differ only in
        // whether the forgot-PIN link is offered. Any other error kind gets a generic dialog whose
        // action retries the check without a PIN.
        when (ErrorClassifier.classify(error)) {
            is ErrorClassifier.ErrorKind.IgnoredErrorKind -> showPinDialog(false) { pin ->
                presenter.checkEntitlement(applicationContext, assetId, EntitlementPinBody(pin))
            }
            is ErrorClassifier.ErrorKind.RetryableErrorKind -> showPinDialog(true) { pin ->
                presenter.checkEntitlement(applicationContext, assetId, EntitlementPinBody(pin))
            }
            else -> {
                DownloadErrorDialog(this) {
                    presenter.checkEntitlement(applicationContext, assetId, null)
                }.showErrorDialog(error)
            }
        }
    }

    override fun showResetPinSuccess() {
        Toast.makeText(
            this,
            getStringByResourceId(StringResourceIds.reset_pin_code_success),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showResetPinFailure() {
        Toast.makeText(
            this,
            getStringByResourceId(StringResourceIds.reset_pin_code_failure),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun getCanDownloadOverCurrentNetwork(): Boolean {
        return NetworkUtil.canDownloadOverCurrentNetwork(this)
    }

    // endregion


    // region menu handling
    fun setMenuTitles(menu: Menu) {
        // Each title is set only when the popup menu has that item; a missing id is skipped.
        menu.findItem(R.id.downloadsDotsViewMenuRetry)?.title =
            getStringByResourceId(StringResourceIds.download_item_action_retry)
        menu.findItem(R.id.downloadsDotsViewMenuResume)?.title =
            getStringByResourceId(StringResourceIds.download_item_action_resume)
        menu.findItem(R.id.downloadsDotsViewMenuPause)?.title =
            getStringByResourceId(StringResourceIds.download_item_action_pause)
        menu.findItem(R.id.downloadsDotsViewMenuDelete)?.title =
            getStringByResourceId(StringResourceIds.downloads_control_view_menu_delete)
        menu.findItem(R.id.downloadsDotsViewMenuGoToDetails)?.title =
            getStringByResourceId(StringResourceIds.downloads_control_view_menu_go_to_details)
        menu.findItem(R.id.downloadsDotsViewMenuRenewLicense)?.title =
            getStringByResourceId(StringResourceIds.downloads_control_view_menu_renew_license)

    }

    private fun showDownloadsPopupDialog(
        downloadId: Long,
        viewableId: String,
        assetId: String,
        view: View
    ) {
        val popup = PopupMenu(this, view)
        popup.menuInflater.inflate(R.menu.downloads_dots_view_menu, popup.menu)
        val menu: Menu = popup.menu
        setMenuTitles(menu)
        // Hide menu items with several states
        menu.findItem(R.id.downloadsDotsViewMenuRetry)?.isVisible =
            presenter.getDownloadStatus(assetId) == -1
        menu.findItem(R.id.downloadsDotsViewMenuResume)?.isVisible =
            presenter.getDownloadStatus(assetId) == 2
        menu.findItem(R.id.downloadsDotsViewMenuPause)?.isVisible =
            presenter.getDownloadStatus(assetId) == 1
        menu.findItem(R.id.downloadsDotsViewMenuRenewLicense)
            ?.isVisible =
            presenter.getDownloadStatus(assetId) == 3 && downloadId <= 0L
        // Go to details is hidden while offline. The click handler checks again, because
        // connectivity can change between opening the popup and tapping.
        if (!isNetworkConnected(this)) {
            menu.findItem(R.id.downloadsDotsViewMenuGoToDetails)?.isVisible = false
        }
        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            handleMenuItemClick(assetId, this, viewableId, menuItem)
        }
        popup.show()
    }

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns false when the system reports no active network at all.
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    fun onItemClicked(viewableId: String, assetId: String, itemID: Int) {
        // Row action codes: 100 pauses, 101 resumes without a PIN, 102 rechecks entitlement, 103
        // opens details and 104 deletes. Any other code does nothing.
        when (itemID) {
            100 -> {
                presenter.stopDownload2(assetId)
                DownloaderControlEvents.onPauseClicked(assetId)
            }

            101 -> {
                // Passing null for the PIN body starts a plain resume; a PIN is only supplied
                // through the PIN dialogs.
                presenter.resumeDownload2(applicationContext, assetId, null)
                DownloaderControlEvents.onResumeClicked(assetId)
            }

            102 -> {
                presenter.checkEntitlement(applicationContext, assetId, null)
                DownloaderControlEvents.onRenewLicenseClicked(assetId)
            }

            104 -> {
                presenter.removeDownload(assetId)
                DownloaderControlEvents.onDeleteClicked(assetId)
            }

            103 -> {
                openDownloadDetails(assetId)
                DownloaderControlEvents.onOpenDetailsClicked(viewableId, assetId)
            }
        }
    }

    private fun handleMenuItemClick(
        assetId: String,
        activity: BaseDownloadsListActivity,
        viewableId: String,
        item: MenuItem
    ): Boolean = when (item.itemId) {

        R.id.downloadsDotsViewMenuPause -> {
            DownloaderControlScreen.INSTANCE.trackPause(assetId)
            activity.presenter.stopDownload2(assetId)
            true
        }

        // Resume and Retry share one branch, so a failed download is retried with the same resume
        // call that follows a pause.
        R.id.downloadsDotsViewMenuResume, R.id.downloadsDotsViewMenuRetry -> {
            DownloaderControlScreen.INSTANCE.onDownloadResumed(assetId)
            activity.presenter.resumeDownload2(activity.applicationContext, assetId, null)
            true
        }

        R.id.downloadsDotsViewMenuRenewLicense -> {
            DownloaderControlScreen.INSTANCE.trackRenewLicense(assetId)
            activity.presenter.checkEntitlement(activity.applicationContext, assetId, null)
            true
        }

        R.id.downloadsDotsViewMenuDelete -> {
            DownloaderControlScreen.INSTANCE.trackDelete(assetId)
            activity.presenter.removeDownload(assetId)
            true
        }

        // Tracks and closes the popup even when offline, but opens details only when connected.
        R.id.downloadsDotsViewMenuGoToDetails -> {
            DownloaderControlScreen.INSTANCE.openDownloadList()
            if (activity.isNetworkConnected(activity)) {
                activity.openAssetDetails(viewableId)
            }
            true
        }

        else -> false
    }
    // endregion

    fun openDownloadDetails(assetId: String) {
        val theAdapter = adapter ?: return
        // Returns without doing anything if the asset is no longer in the adapter's items or has
        // no viewable attached.
        val download = theAdapter.items?.find { it.first.assetId == assetId } ?: return
        val viewable = download.second ?: return
        // A show opens its show page unless the list is already grouped by season headers; every
        // other case goes to the player.
        if (viewable.typeName == "Show" && !theAdapter.showSeasonHeaders) {
            openShowDetails(viewable)
            return
        }
        // The player is opened in offline mode only when the download's state equals 3.
        openPlayer(viewable, assetId, download.first.state == 3)
    }

    abstract fun openAssetDetails(assetId: String)
    abstract fun openShowDetails(viewable: ViewableInterface)
    abstract fun openPlayer(viewable: ViewableInterface, assetId: String, isOfflinePlayer: Boolean)

    /**
     * Overrides must still assign the private presenter, for example by calling super; otherwise
     * the lateinit field stays unset and the first load throws.
     */
    open fun setPresenter(presenter: DownloadListPresenter) {
        this.presenter = presenter
    }

    private fun showResetPinDialog() {
        // Nothing is shown without a stored session. The address shown falls back to openId when
        // email is null, and if both are null no dialog appears.
        val session = SharedPreferencesHelper.getSession(this) ?: return
        val email = session.email ?: session.openId
        val userId = session.userId
        if (email != null) {
            AlertDialog.Builder(this)
                .setTitle(getStringByResourceId(StringResourceIds.reset_pin_code))
                .setMessage(AppInfo.fromHtmlText(
                        getStringByResourceId(StringResourceIds.reset_pin_code_confirm, email)))
                .setNegativeButton(
                        getStringByResourceId(StringResourceIds.reset_pin_code_cancel), null)
                .setPositiveButton(
                        getStringByResourceId(
                                StringResourceIds.reset_pin_code_send
                        )
                ) { _, _ ->
                    presenter.resetPinCode(userId!!)
                }
                .show()
        }
    }

    /**
     * The forgot-PIN link, when shown, opens the reset confirmation; the entered PIN goes to the
     * caller's callback.
     */
    fun showPinDialog(showForgotPinCode: Boolean, callback: (pin: String) -> Unit) {
        PinCodeDialog(
            this@BaseDownloadsListActivity,
            getStringByResourceId(StringResourceIds.enter_pin_code_download),
            showForgotPinCode,
            pinCodeEntered = callback,
            resetPinCode = { showResetPinDialog() }
        ).show()
    }

    fun showErrorDialog(assetId: String, throwable: Throwable) {
        // Mirrors onPinRequired, but each retry resumes the download with or without the PIN
        // instead of only rechecking entitlement.
        when (ErrorClassifier.classify(throwable)) {
            is ErrorClassifier.ErrorKind.IgnoredErrorKind -> showPinDialog(false) { pin ->
                presenter.resumeDownload2(applicationContext, assetId, EntitlementPinBody(pin))
            }

            is ErrorClassifier.ErrorKind.RetryableErrorKind ->
                showPinDialog(true) { pin ->
                    presenter.resumeDownload2(applicationContext, assetId, EntitlementPinBody(pin))
                }

            else -> {
                DownloadErrorDialog(this) {
                    presenter.resumeDownload2(applicationContext, assetId, null)
                }.showErrorDialog(throwable)
            }
        }
    }

    companion object {
        /**
         * Intent extra holding the show id that limits the list to that show's downloads.
         */
        const val KEY_SHOW_ID = "key.show.id"
    }

}
