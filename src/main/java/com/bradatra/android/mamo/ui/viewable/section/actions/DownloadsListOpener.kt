/*
 * A callable that starts the downloads list screen from its stored context; the download section
 * passes it to the downloader control.
 */
package com.bradatra.android.mamo.ui.viewable.section.actions

import android.content.Context
import android.content.Intent
import com.bradatra.android.mamo.ui.downloads.DownloadsListActivity

class DownloadsListOpener(private val context: Context) : () -> Unit {

    override fun invoke() {
        context.startActivity(
            Intent(
                context,
                DownloadsListActivity::class.java
            )
        )
    }

}
