/*
 * Fetches reseller branding off the main thread and publishes a single logo value through
 * LiveData, picking the variant that contrasts with the partner theme's mode. loadLogo starts the
 * request; a success goes through applyBranding and a failure through clearLogoOnError, both on
 * the main thread, and onCleared drops any request still pending.
 */
package branding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.text.plusAssign
import app.theme.ColorScheme
import app.theme.ThemeMode
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.ResellerBranding
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class BrandingViewModel(
    private val dataManager: DataManager,
    private val partnerTheme: ColorScheme
) : ViewModel() {

    private var subscriptions = CompositeSubscription()
    private var mutableLogo = MutableLiveData<String?>()
    val logo: LiveData<String?> = mutableLogo

    fun loadLogo() {
        val observable = dataManager.metaDataService
            .getResellerBranding()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Each call adds another subscription to the composite, so repeated calls can run at the
        // same time and whichever finishes last sets the logo.
        subscriptions += observable.subscribe({
            applyBranding(branding = it)
        }, {
            clearLogoOnError(it)
        })
    }

    private fun applyBranding(branding: ResellerBranding) {
        // A light theme needs the dark logo and vice versa.
        mutableLogo.value = if (partnerTheme.themeMode == ThemeMode.LIGHT) {
            branding.logo?.dark
        } else {
            branding.logo?.light
        }
    }

    private fun clearLogoOnError(throwable: Throwable) {
        mutableLogo.value = null
    }

    override fun onCleared() {
        subscriptions.clear()
    }
}
