/*
 * Drives a download control for one asset. It is a FrameLayout that inflates a progress chart and
 * an icon, passes user actions to a DownloaderControlPresenterImpl, and turns the presenter's
 * callbacks back into chart changes, status text, dialogs and popup menus. Every action goes
 * through the nullable presenter, so taps, menu items and dialog buttons do nothing until
 * initialize has run. Localized status lines leave the view only through the optional
 * stateListener. progressListener gets a boolean at completion and when a download error is shown.
 */
package com.bradatra.android.mamo.downloads.ui.downloaderControl

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.annotation.MenuRes
import androidx.appcompat.widget.PopupMenu

import com.bradatra.android.downloader.BradatraDownloadManager
import com.bradatra.android.downloader.error.NetworkConnectionException
import com.bradatra.android.downloader.error.NoAvailableStorageSpaceException
import com.bradatra.android.downloader.util.NetworkUtil
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.entitlement.model.EntitlementPinBody

import androidx.databinding.DataBindingUtil

import downloads.binding.DownloadProgressBaseBinding

import app.res.values.StringResourceIds
import app.localization.getStringByResourceId
import app.imagecache.DiskImageCache
import app.text.fromHtmlText
import app.text.setVisible
import app.text.showRetryDialog
import app.text.showErrorDialog
import app.downloads.ui.DownloadErrorDialog

import api.entitlement.EntitlementErrorException
import app.download.getDownloadQuality
import app.download.setDownloadQuality
import app.data.ErrorClassifier
import app.data.ErrorMessageFormatter
import app.text.logDebug
import downloadcontrol.DownloaderControlScreen
import ui.parentalcontrol.dialog.PinCodeDialog

import com.bradatra.android.mamo.R.id as DownloadsMenuIds
import com.bradatra.android.mamo.R.layout as DownloadsLayoutIds
import com.bradatra.android.mamo.R.menu as DownloadsMenuResources

class DownloaderControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle),
    DownloaderControlView2,
    View.OnClickListener {

    /**
     * Stays null until initialize runs; each use goes through ?., so earlier actions are silently
     * dropped.
     */
    private var presenter: DownloaderControlPresenter? = null
    private val binding: DownloadProgressBaseBinding
    /**
     * Supplied by the host and invoked by the go-to-downloads menu item, after the screen
     * tracker's openDownloadList call.
     */
    private var openDownloadsList: (() -> Unit)? = null
    /**
     * Receives each user-facing status string; when it is null the status text is discarded.
     */
    private var stateListener: ((String) -> Unit)? = null
    /**
     * Gets true from updateDownloadStatus in state 3 and false at the start of showDownloadError.
     */
    private var progressListener: ((Boolean) -> Unit)? = null

    /**
     * The whole view is its own click target (registered in init), so a tap anywhere starts a
     * download with no PIN body.
     */
    override fun onClick(v: View) {
        presenter?.startDownload(context, null)
    }

    init {
        // attachToRoot is true, so the inflated views become children of this FrameLayout and
        // binding points at them.
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                DownloadsLayoutIds.view_downloader_control,
                this,
                true
            ) as DownloadProgressBaseBinding
        setOnClickListener(this)
    }

    companion object {
        var localizedStringDatabase: LocalizedStringDatabase? = null
    }

    /**
     * Builds a new presenter on every call and replaces the previous reference. stateListener has
     * a default but dataManager after it does not, so callers that skip stateListener must pass
     * dataManager by name.
     */
    fun initialize(
        viewableId: String,
        playableId: String,
        openDownloadsList: () -> Unit,
        stateListener: ((String) -> Unit)? = null,
        dataManager: DataManager,
        progressListener: ((Boolean) -> Unit)? = null
    ) {
        presenter = DownloaderControlPresenterImpl(
            this,
            viewableId,
            playableId,
            dataManager,
            BradatraDownloadManager(context, true),
            DiskImageCache(context),
            DownloaderControlScreen.INSTANCE,
            context
        ).apply {
            // onFinished runs before the listeners below are stored, so any view callback it fires
            // synchronously still sees the old or null stateListener and progressListener.
            onFinished()
        }
        this.openDownloadsList = openDownloadsList
        this.stateListener = stateListener
        this.progressListener = progressListener
    }

    /**
     * Read from shared preferences on each call; onQualityDownloadConfirmed writes the value read
     * here.
     */
    override fun getDownloadQuality() = SharedPreferencesHelper.getDownloadQuality(context)

    override fun reloadDownloads() {
        binding.downloadProgressChart.cancel()
    }

    override fun showQueued(animate: Boolean) {
        binding.downloadProgressChart.show(animate)
        stateListener?.invoke(context.getStringByResourceId(StringResourceIds.downloads_state_queued))
    }

    /**
     * Every retry here goes through renewLicense, whereas showError retries through startDownload.
     */
    override fun showDownloadError(assetId: String, error: Throwable) {
        progressListener?.invoke(false)
        // IgnoredErrorKind opens the PIN dialog with pinEnabled false and RetryableErrorKind with
        // true, and both wrap the entered string in EntitlementPinBody. Any other kind gets
        // DownloadErrorDialog, whose retry renews with a null body.
        when (ErrorClassifier.classify(error)) {
            is ErrorClassifier.ErrorKind.IgnoredErrorKind -> showPinDialog(false) {
                presenter?.renewLicense(EntitlementPinBody(it))
            }

            is ErrorClassifier.ErrorKind.RetryableErrorKind -> showPinDialog(true) {
                presenter?.renewLicense(EntitlementPinBody(it))
            }

            else -> DownloadErrorDialog(
                context = context,
                onRetry = { presenter?.renewLicense(null) }
            ).showErrorDialog(error)
        }

    }

    /**
     * Resets the chart to zero with animation (the showProgress defaults) before reporting failure
     * text and offering a retry.
     */
    override fun showDownloadFailure(throwable: Throwable) {
        showProgress()
        stateListener?.invoke(context.getStringByResourceId(StringResourceIds.downloads_state_download_failed))
        try {
            // An IllegalStateException from the formatter or from showRetryDialog lands in the
            // catch below, which shows a fixed not-supported-asset dialog with no retry.
            var message = ErrorMessageFormatter.getErrorMessage(context, throwable)
            // Retry restarts the download without a PIN; the trailing empty lambda supplies a
            // no-op for the dialog's other action.
            context.showRetryDialog(
                context.getStringByResourceId(StringResourceIds.downloads_error_title_general),
                message,
                { presenter?.startDownload(context, null) },
            ) {}
        } catch (e: IllegalStateException) {
            context.showErrorDialog(
                context.getStringByResourceId(StringResourceIds.downloads_error_title_general),
                context.getStringByResourceId(StringResourceIds.downloads_error_message_not_supported_asset)
            )
        }
    }

    /**
     * Shows a confirm dialog built from the quality-not-selected strings. Confirming stores
     * quality 2 and restarts the download; cancelling only dismisses.
     */
    override fun showCancelled() {
        AlertDialog.Builder(context)
            .setTitle(context.getStringByResourceId(StringResourceIds.downloads_quality_not_selected_dialog_title))
            .setMessage(context.getStringByResourceId(StringResourceIds.downloads_quality_not_selected_dialog_message))
            .setPositiveButton(
                context.getStringByResourceId(StringResourceIds.downloads_quality_not_selected_dialog_download)
            ) { dialogInterface, i ->
                onQualityDownloadConfirmed(
                    dialogInterface,
                    i
                )
            }
            .setNegativeButton(
                context.getStringByResourceId(StringResourceIds.downloads_quality_not_selected_dialog_cancel)
            ) { dialogInterface, i ->
                onQualityDialogCancelled(
                    dialogInterface,
                    i
                )
            }
            .show()
    }

    /**
     * Shows the popup built from downloads_control_view_in_progress_menu; each of the three
     * inflateMenu callers passes a different menu resource.
     */
    override fun showDownloadRemoved() {
        inflateMenu(DownloadsMenuResources.downloads_control_view_in_progress_menu)
    }

    /**
     * Swaps the icon for the chart and restarts it. The PIN dialog's onDismiss also lands here.
     */
    override fun showCanStartDownload(animate: Boolean) {
        stateListener?.invoke(context.getStringByResourceId(StringResourceIds.downloads_start_download))
        binding.downloadProgressChart.setVisible(true)
        binding.icon.setVisible(false)
        binding.downloadProgressChart.restart(animate)
    }

    /**
     * Works in two passes. The when sets the chart and status text by exception type. The also
     * block then runs after every branch, storage and network errors included, classifies the same
     * throwable and opens either a PIN dialog or DownloadErrorDialog.
     */
    override fun showError(throwable: Throwable) {
        when (throwable) {
            is NoAvailableStorageSpaceException -> {
                // Hides the chart; showProgress has already hidden the icon, so neither is
                // visible.
                showProgress(hideChart = true)
                stateListener?.invoke(context.getStringByResourceId(StringResourceIds.downloads_state_not_enough_storage))
            }

            is NetworkConnectionException -> {
                // The only branch that shows the icon in place of the chart.
                showErrorState()
                stateListener?.invoke(context.getStringByResourceId(StringResourceIds.downloads_state_no_network))
            }

            is EntitlementErrorException -> {
                when (ErrorClassifier.classify(throwable)) {
                    is ErrorClassifier.ErrorKind.IgnoredErrorKind -> true
                    is ErrorClassifier.ErrorKind.RetryableErrorKind -> true
                    else -> false
                }
            }

            else -> {
                // Keeps the chart visible but resets it to zero.
                showProgress(hideChart = false)
                stateListener?.invoke(context.getStringByResourceId(StringResourceIds.downloads_state_download_failed))
            }
        }.also {
            // Same classification as in showDownloadError, but the retry is startDownload, so an
            // entered PIN is sent with a fresh start request.
            when (ErrorClassifier.classify(throwable)) {
                is ErrorClassifier.ErrorKind.IgnoredErrorKind -> showPinDialog(false) {
                    presenter?.startDownload(
                        context,
                        EntitlementPinBody(it)
                    )
                }

                is ErrorClassifier.ErrorKind.RetryableErrorKind -> showPinDialog(true) {
                    presenter?.startDownload(
                        context,
                        EntitlementPinBody(it)
                    )
                }

                else -> DownloadErrorDialog(
                    context = context,
                    onRetry = { presenter?.startDownload(context, null) }
                ).showErrorDialog(throwable)
            }

        }
    }

    /**
     * Evaluated against the current connection on every call.
     */
    override fun getCanDownloadOverCurrentNetwork() = NetworkUtil.canDownloadOverCurrentNetwork(context)

    /**
     * Puts fileSize into the renew-download status string and marks the chart complete without
     * animation.
     */
    override fun showFileSize(fileSize: Long) {
        stateListener?.invoke(
            context.getStringByResourceId(
                StringResourceIds.download_item_status_renew_download,
                fileSize
            )
        )
        binding.downloadProgressChart.complete(false)
    }

    /**
     * Sends the same percent text as state 1 of updateDownloadStatus, but calls setProgress
     * without an animate flag.
     */
    override fun setDownloadProgress(progress: Int) {
        stateListener?.invoke(context.getStringByResourceId(StringResourceIds.downloads_percent_downloaded, progress))
        binding.downloadProgressChart.setProgress(progress)
    }

    /**
     * Maps a numeric state to one chart update and one status string. Every branch assigns
     * stateText, so the val is set before stateListener fires once at the end.
     */
    override fun updateDownloadStatus(
        state: Int,
        progress: Int,
        animate: Boolean
    ) {
        logDebug("updateDownloadStatus: state: $state progress: $progress")
        val stateText: String
        logDebug("statez: $state")
        when (state) {
            // Only state 3 signals progressListener, and it passes true.
            3 -> {
                progressListener?.invoke(true)
                binding.downloadProgressChart.complete(animate)
                stateText = context.getStringByResourceId(StringResourceIds.downloads_download_complete)
            }

            -1 -> {
                // State -1 resets the chart to zero through showProgress and keeps the caller's
                // animate flag.
                showProgress(animate)
                stateText = context.getStringByResourceId(StringResourceIds.downloads_state_download_failed)
            }

            // States 0 and 1 both move the chart to progress; only state 1 puts the number into
            // the text. For example, progress 42 fills the percent-downloaded string with 42.
            0 -> {
                binding.downloadProgressChart.setProgress(progress, animate)
                stateText = context.getStringByResourceId(StringResourceIds.download_item_status_preparing)
            }

            1 -> {
                binding.downloadProgressChart.setProgress(progress, animate)
                stateText = context.getStringByResourceId(StringResourceIds.downloads_percent_downloaded, progress)
            }

            // showQueued emits the queued string itself and always animates. The same string is
            // emitted again below, so listeners get two calls for state 4.
            4 -> {
                showQueued(true)
                stateText = context.getStringByResourceId(StringResourceIds.downloads_state_queued)
            }

            else -> {
                // Any unmatched value, for example 2, resets the chart to zero and offers resume
                // text.
                binding.downloadProgressChart.resetToZero(animate)
                stateText = context.getStringByResourceId(StringResourceIds.downloads_resume_download)
            }
        }
        stateListener?.invoke(stateText)
    }

    /**
     * Always hides the icon; hideChart chooses between hiding the chart and resetting it to zero.
     */
    fun showProgress(
        animate: Boolean = true,
        hideChart: Boolean = false
    ) {
        binding.icon.setVisible(false)
        if (hideChart) {
            binding.downloadProgressChart.hide(animate)
        } else {
            binding.downloadProgressChart.resetToZero(animate)
        }
    }

    /**
     * Within this class it is called from the network branch of showError.
     */
    fun showErrorState() {
        binding.downloadProgressChart.setVisible(false)
        binding.icon.setVisible(true)
    }

    /**
     * pinEnabled comes from the error kind, the forgot-PIN action opens the reset confirmation,
     * and dismissing returns the chart to the can-start state.
     */
    fun showPinDialog(pinEnabled: Boolean, onPinEntered:  ((String) -> Unit)) {
        PinCodeDialog(
            context,
            context.getStringByResourceId(StringResourceIds.enter_pin_code_download),
            pinEnabled,
            onPinEntered,
            { showResetPinDialog() },
            onDismiss = { showCanStartDownload(true) }
        ).show()
    }

    /**
     * Does nothing when there is no stored session or when both email and openId are null. The
     * address shown falls back from email to openId.
     */
    private fun showResetPinDialog() {
        SharedPreferencesHelper.getSession(context)?.let { session ->
            val email = session.email ?: session.openId
            val userId = session.userId
            if (email != null) {
                // The confirm text, with the address substituted in, is parsed as HTML through
                // fromHtmlText.
                androidx.appcompat.app.AlertDialog.Builder(context)
                    .setTitle(context.getStringByResourceId(StringResourceIds.reset_pin_code))
                    .setMessage(
                        context.getStringByResourceId(
                            StringResourceIds.reset_pin_code_confirm,
                            email
                        ).fromHtmlText()
                    )
                    .setNegativeButton(
                        context.getStringByResourceId(StringResourceIds.reset_pin_code_cancel),
                        null
                    )
                    .setPositiveButton(context.getStringByResourceId(StringResourceIds.reset_pin_code_send)) { _, _ ->
                        presenter?.resetPinCode(
                            userId!!
                        )
                    }
                    .show()
            }
        }
    }

    override fun showResetPinSuccess() {
        Toast.makeText(
            context,
            context.getStringByResourceId(StringResourceIds.reset_pin_code_success),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showResetPinFailure() {
        Toast.makeText(
            context,
            context.getStringByResourceId(StringResourceIds.reset_pin_code_failure),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Builds a new PopupMenu anchored to this view on every call, replaces its item titles with
     * localized strings, then sends clicks to handleMenuItem.
     */
    fun inflateMenu(@MenuRes menuResource: Int) {
        var popupMenu = PopupMenu(context, this).also {
            it.menuInflater.inflate(menuResource, it.menu)
        }
        var menu = popupMenu.menu
        // Items that a given menu resource lacks are skipped by the ?. lookups in setMenuTitles.
        setMenuTitles(menu)
        popupMenu.setOnMenuItemClickListener { handleMenuItem(it) }
        popupMenu.show()
    }

    override fun showDownloadInProgress() = inflateMenu(DownloadsMenuResources.downloads_control_view_downloaded_menu)

    override fun showDownloadComplete() = inflateMenu(DownloadsMenuResources.downloads_control_view_in_queue_menu)

    /**
     * Returns true for the four known ids so the popup treats the click as handled. Each presenter
     * action first makes a screen tracking call keyed by assetId, and that call is skipped when
     * assetId is null.
     */
    private fun handleMenuItem(item: MenuItem) =
        when (item.itemId) {
            DownloadsMenuIds.downloadsControlViewMenuRenewLicense -> {
                presenter?.assetId?.let { DownloaderControlScreen.INSTANCE.trackRenewLicense(it) }
                presenter?.renewLicense(null)
                true
            }

            DownloadsMenuIds.downloadsControlViewMenuPause -> {
                presenter?.assetId?.let { DownloaderControlScreen.INSTANCE.trackPause(it) }
                presenter?.pauseDownload()
                true
            }

            DownloadsMenuIds.downloadsControlViewMenuDelete -> {
                presenter?.assetId?.let { DownloaderControlScreen.INSTANCE.trackDelete(it) }
                presenter?.deleteDownload()
                true
            }

            // Tracks first and then lets the host navigate; this branch needs no presenter.
            DownloadsMenuIds.downloadsControlViewMenuGoToDownloads -> {
                DownloaderControlScreen.INSTANCE.openDownloadList()
                openDownloadsList?.invoke()
                true
            }

            else -> false
        }

    /**
     * Resets the chart without animation and reports the renew-license text.
     */
    override fun showLicenseRenewed() {
        binding.downloadProgressChart.resetToZero(false)
        stateListener?.invoke(context.getStringByResourceId(StringResourceIds.downloads_renew_license))
    }

    /**
     * Sends the same null-body renewLicense request as the renew-license menu item, without its
     * tracking call.
     */
    fun requestPinReset() {
        presenter?.renewLicense(null)
    }

    /**
     * Titles come from the localized string source instead of the menu resource. Each lookup is
     * null-safe, so one method serves every menu.
     */
    fun setMenuTitles(menu: Menu) {
        menu
            .findItem(DownloadsMenuIds.downloadsControlViewMenuDelete)?.title =
            context.getStringByResourceId(StringResourceIds.downloads_control_view_menu_delete)
        menu
            .findItem(DownloadsMenuIds.downloadsControlViewMenuGoToDownloads)
            ?.title = context.getStringByResourceId(
            StringResourceIds.downloads_control_view_menu_go_to_downloads
        )
        menu
            .findItem(DownloadsMenuIds.downloadsControlViewMenuRenewLicense)
            ?.title = context.getStringByResourceId(
            StringResourceIds.downloads_control_view_menu_renew_license
        )
        menu
            .findItem(DownloadsMenuIds.downloadsControlViewMenuPause)
            ?.title = context.getStringByResourceId(StringResourceIds.downloads_control_view_menu_pause)
    }

    /**
     * Writes quality 2 before starting, so later getDownloadQuality calls return 2 until the value
     * is changed again.
     */
    private fun onQualityDownloadConfirmed(dialogInterface: DialogInterface, i: Int) {
        SharedPreferencesHelper.setDownloadQuality(context, 2)
        presenter?.startDownload(context, null)
        dialogInterface.dismiss()
    }

    private fun onQualityDialogCancelled(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    /**
     * Unsubscribes the presenter before the superclass detaches; the presenter field stays
     * assigned.
     */
    override fun onDetachedFromWindow() {
        logDebug("onDetachedFromWindow")
        presenter?.unsubscribe()
        super.onDetachedFromWindow()
    }
}
