/*
 * Declares what the ad overlay must show: its visibility, icon, ad data and title, progress steps,
 * and the skip button's text and state.
 */
package gh

import app.ads.AdData

/**
 * The ads overlay as AdOverlayPresenter drives it.
 */
interface AdsView {
    fun setAdsVisible(visible: Boolean)

    fun setAdsIcon(icon: Int)

    fun enableSkipButton()

    fun bindAd(ad: AdData)

    fun hideSkipButton()

    fun incrementAdProgress()

    fun setAdTitle(title: String)

    fun setSkipButton(title: String?, visible: Boolean, enabled: Boolean)
}
