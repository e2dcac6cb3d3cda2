/*
 * Gets a NielsenAppSdk off the main thread, either by reusing the one passed in or by creating one
 * with NielsenSdkManager.createSdk. It then reads the SDK's version and enabled flag as strings
 * and passes them, with the stored cast data, to the DemographicReporter on the activity's UI
 * thread.
 */
package app.nielsen

import android.app.Activity
import analytics.beacon.NielsenAppSdk
import app.cast.DemographicReporter
import app.cast2.CastActiveTracks
import app.cast2.CastMetadata

class NielsenInitThread(
    var sdk: NielsenAppSdk?,
    private val activity: Activity,
    private val demographicListener: DemographicReporter?,
    private val castMetadata: CastMetadata,
    private val entitlement: String,
    private val token: String,
    private val timestamp: Long,
    private val adInfo: CastActiveTracks?
) : Thread() {
    private fun reportDemographics(demographicId: String, optOutStatus: String) {
        demographicListener?.report(
            castMetadata, entitlement, token, timestamp, adInfo, demographicId, optOutStatus
        )
    }

    private fun reportDemographicsFallback(demographicId: String, optOutStatus: String) {
        demographicListener?.report(
            castMetadata, entitlement, token, timestamp, adInfo, demographicId, optOutStatus
        )
    }

    override fun run() {
        // The property is copied into a local because sdk is a var and cannot be smart-cast. This
        // way the null check and the later reads see the same instance.
        val s1 = sdk
        if (s1 != null) {
            // SDK already created: read its values and report them on the UI thread.
            val demographicId = s1.version.toString()
            val optOutStatus = s1.isEnabled.toString()
            activity.runOnUiThread {
                reportDemographics(demographicId, optOutStatus)
            }
            return
        }
        // No SDK yet: create it on this thread, then report on the UI thread.
        val appSdk = NielsenSdkManager(activity.applicationContext).createSdk()
        // Only the SDK is kept. The manager built here is not stored, but it remains the SDK's
        // ResultCallback.
        sdk = appSdk
        // If createSdk yields null, the safe calls turn both values into the text "null" instead
        // of failing.
        val demographicId = appSdk?.version.toString()
        val optOutStatus = appSdk?.isEnabled.toString()
        activity.runOnUiThread {
            reportDemographicsFallback(demographicId, optOutStatus)
        }
    }
}
