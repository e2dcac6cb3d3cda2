/*
 * Declares the guide screen's callbacks: loading and reloading states, a date's data, clearing,
 * load and refresh errors, and an Int daysBack.
 */
package app.epg

import com.bradatra.android.mamo.api.model.UserChannelsConnection

/**
 * The screen that EpgPresenter feeds with the TV guide.
 */
interface EpgView {
    fun daysBack(): Int
    fun showLoading(date: String)
    fun showReloading()
    fun showEpg(date: String, data: UserChannelsConnection?)
    fun clearEpg()
    fun showError(throwable: Throwable)
    fun showRefreshError(throwable: Throwable)
}
