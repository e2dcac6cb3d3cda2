/*
 * Drives Play in-app updates for one activity. The constructor asks Play for update info, and the
 * async success callback picks a flow from priority and staleness. That callback calls
 * startUpdate, which opens the flow and records its type. The instance is also an install-state
 * listener: a finished download shows a restart snackbar. The host activity must forward its
 * activity results to onActivityResult. It should call observeInstallState to pick up an update
 * that is still pending, and unregisterListener to detach this object from the manager.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import app.res.values.StringResourceIds
import app.localization.getStringByResourceId
import android.R.id as ViewIds

/**
 * Queries Play on construction and picks an immediate or flexible flow from updatePriority() and staleness. It
 * also listens for install state changes.
 */
class InAppUpdateManager(activity: Activity) : InstallStateUpdatedListener {

    /**
     * onActivityResult uses these request codes to tell the two flows apart.
     */
    private val immediateRequestCode = 501

    private val flexibleRequestCode = 500

    /**
     * This holds the type of the last flow startUpdate opened, which observeInstallState uses to
     * decide what to check.
     */
    private var updateType = 0

    private val appUpdateManager: AppUpdateManager

    /**
     * The activity hosts both the update flows and the snackbars.
     */
    private var activity: Activity = activity

    init {
        // The update info query is async, so the when below runs later in the success callback.
        // The listener is registered right away, before any flow starts.
        appUpdateManager = AppUpdateManagerFactory.create(activity).apply {
            appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // The higher updatePriority() is, the sooner an immediate update is started
                    when {
                        // The thresholds are in staleness days. For 4, the split is 5 days for
                        // immediate and 3 for flexible. For 3 it is 30 and 15, and for 2 it is 90
                        // and 30. For example, 20 stale days at 3 start a flexible flow. With null
                        // staleness, or with an updatePriority() outside 1 to 5, nothing starts.
                        appUpdateInfo.updatePriority() == 5 -> if (appUpdateInfo.isUpdateTypeAllowed(
                                IMMEDIATE
                            )
                        ) {
                            // Priority 5 starts an immediate flow at any staleness, as long as
                            // Play allows that type.
                            startUpdate(appUpdateInfo, IMMEDIATE)
                        }
                        appUpdateInfo.updatePriority() == 4 -> {
                            appUpdateInfo.clientVersionStalenessDays()?.let { updateVersion ->
                                if (updateVersion >= 5 && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
                                    startUpdate(appUpdateInfo, IMMEDIATE)
                                } else if (updateVersion >= 3 && appUpdateInfo.isUpdateTypeAllowed(FLEXIBLE)) {
                                    startUpdate(appUpdateInfo, FLEXIBLE)
                                }
                            }
                        }
                        appUpdateInfo.updatePriority() == 3 -> {
                            appUpdateInfo.clientVersionStalenessDays()?.let { updateVersionStalenessDays ->
                                if (updateVersionStalenessDays >= 30 && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
                                    startUpdate(appUpdateInfo, IMMEDIATE)
                                } else if (updateVersionStalenessDays >= 15 && appUpdateInfo.isUpdateTypeAllowed(
                                        FLEXIBLE
                                    )
                                ) {
                                    startUpdate(appUpdateInfo, FLEXIBLE)
                                }
                            }
                        }
                        appUpdateInfo.updatePriority() == 2 -> {
                            appUpdateInfo.clientVersionStalenessDays()?.let { updateVersionStalenessDays ->
                                if (updateVersionStalenessDays >= 90 && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
                                    startUpdate(appUpdateInfo, IMMEDIATE)
                                } else if (updateVersionStalenessDays >= 30 && appUpdateInfo.isUpdateTypeAllowed(
                                        FLEXIBLE
                                    )
                                ) {
                                    startUpdate(appUpdateInfo, FLEXIBLE)
                                }
                            }
                        }
                        appUpdateInfo.updatePriority() == 1 -> {
                            // Priority 1 starts a flexible flow without checking staleness or
                            // isUpdateTypeAllowed.
                            startUpdate(appUpdateInfo, FLEXIBLE)
                        }
                    }
                }
            }

            registerListener(this@InAppUpdateManager)
        }
    }

    /**
     * Every install status other than DOWNLOADED is ignored here.
     */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showRestartSnackbar()
        }
    }

    /**
     * The snackbar stays up until dismissed. Its action calls completeUpdate, which installs the
     * downloaded update. The !! throws if the activity has no content view.
     */
    fun showRestartSnackbar() {
        val snackBar = Snackbar.make(
            activity.findViewById<View>(ViewIds.content)!!,
            activity.getStringByResourceId(StringResourceIds.update_download),
            Snackbar.LENGTH_INDEFINITE
        )

        snackBar.setAction("RESTART") { appUpdateManager.completeUpdate() }
        snackBar.setActionTextColor(Color.WHITE)
        snackBar.show()
    }

    /**
     * A failed immediate flow is only logged. The flexible check below then returns, because the
     * request codes differ.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == immediateRequestCode) {
            if (resultCode != Activity.RESULT_OK) {
                Log.e("ERROR", "Update flow failed! Result code: $resultCode")
            }
        }

        if (requestCode != flexibleRequestCode) {
            return
        }

        // For a flexible flow, OK shows the started message. A cancel or a failure shows its own
        // message and then finishes the activity. Any other result code does nothing.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val snackBar = Snackbar.make(
                    activity.findViewById<View>(ViewIds.content)!!,
                    activity.getStringByResourceId(StringResourceIds.update_start),
                    Snackbar.LENGTH_INDEFINITE
                )
                snackBar.setActionTextColor(Color.WHITE)
                snackBar.show()
            }

            Activity.RESULT_CANCELED -> {
                val snackBar = Snackbar.make(
                    activity.findViewById<View>(ViewIds.content)!!,
                    activity.getStringByResourceId(StringResourceIds.update_cancel),
                    Snackbar.LENGTH_INDEFINITE
                )
                snackBar.setActionTextColor(Color.WHITE)
                snackBar.show()

                activity.finish()
            }

            ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                val snackBar = Snackbar.make(
                    activity.findViewById<View>(ViewIds.content)!!,
                    activity.getStringByResourceId(StringResourceIds.update_fail),
                    Snackbar.LENGTH_INDEFINITE
                )
                snackBar.setActionTextColor(Color.WHITE)
                snackBar.show()

                activity.finish()
            }
        }
    }

    fun unregisterListener() {
        appUpdateManager.unregisterListener(this)
    }

    /**
     * This asks Play for fresh info. After a flexible flow, a download already finished brings the
     * restart snackbar back. After an immediate flow, an update still in progress reopens the
     * immediate flow.
     */
    fun observeInstallState() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (updateType == FLEXIBLE) {
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    showRestartSnackbar()
                }
            } else if (updateType == IMMEDIATE) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    startUpdate(appUpdateInfo, IMMEDIATE)
                }
            }
        }
    }

    private fun startUpdate(appUpdateInfo: AppUpdateInfo, type: Int) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            type,
            activity,
            if (type == IMMEDIATE) immediateRequestCode else flexibleRequestCode
        )

        // The type is recorded only after the flow request has been made.
        updateType = type
    }
}
