/*
 * Only ConnectionResult.SUCCESS counts; services that are missing, disabled or need an update all
 * report false.
 */
package services

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Whether Google Play services can be used on this device (casting needs them).
 */
object ServicesCheck {
    fun isAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
