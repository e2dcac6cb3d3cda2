/*
 * Keeps one process-wide DataManager, built by initialize from a new PlaybackServiceImpl, the
 * shared QueryService and a provider for RestServices.
 */
package app.data

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.QueryService
import com.bradatra.android.mamo.api.data.MamoDataManager
import com.bradatra.api.clientapi.RestServices
import bradatra.sdk.AppLocale

object TrackingManager {

    private var dataManager: DataManager? = null

    /**
     * Reading this before initialize or setDataManager throws IllegalStateException with the
     * message below.
     */
    val dataManagerInstance: DataManager
        get() = checkNotNull(dataManager) {
            "DataManager must be initialized first by calling initialize()"
        }

    /**
     * The RestServices are handed over through a provider, so they are only
     * requested when they are first needed.
     */
    fun initialize(context: Context) {
        val playbackService = PlaybackServiceImpl(context)
        // Calling initialize again replaces the existing manager.
        dataManager = MamoDataManager(
            RestServicesProvider,
            QueryService.instance,
            playbackService
        )
    }

    @VisibleForTesting
    fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    private object RestServicesProvider : () -> RestServices {
        /**
         * Each invocation asks AppLocale for the services again; this object keeps no copy.
         */
        override fun invoke(): RestServices = AppLocale.getRestServices()
    }
}
