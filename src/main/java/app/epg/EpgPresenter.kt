/*
 * Declares the guide presenter's calls: subscribe, unsubscribe, load, refresh or reload by a time,
 * save and restore state in a Bundle, and ask per time whether loading failed or is due.
 */
package app.epg

import android.os.Bundle
import com.bradatra.android.mamo.api.model.UserChannelsConnection

/**
 * Loads the TV guide day by day for an EpgView.
 */
interface EpgPresenter {
    fun initSubscriptions()
    fun loadEpg(timePrimary: Long)
    fun refreshEpg(timePrimary: Long)
    fun reloadEpg(timePrimary: Long)
    fun unsubscribe()
    fun saveState(outState: Bundle)
    fun restoreState(savedInstanceState: Bundle)
    fun hasFailed(timestamp: Long): Boolean
    fun needsLoad(timestamp: Long): Boolean
    fun getData(): UserChannelsConnection?
}
