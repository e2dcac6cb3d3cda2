package com.bradatra.android.mamo.downloads.ui.downloaderControl

import android.view.View
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase

fun initDatabase(view: View, databaseInstance: LocalizedStringDatabase?) {
    // The view argument is not used; the database is set on DownloaderControlView as a whole. The
    // binding passes null until its database variable is set.
    DownloaderControlView.localizedStringDatabase = databaseInstance

}
