/*
 * Provides the concrete content-list activity. Its intent targets this class, and its fragment
 * comes from ContentListFragment's factory, which gets a TabItem built from the title, the type
 * string "content-list", an empty string and the collection id, with no deep link.
 */
package com.bradatra.android.mamo.ui.contentlist

import android.content.Context
import android.content.Intent
import app.res.values.BaseFragment
import com.bradatra.android.mamo.api.model.TabItem

class ContentListActivity : BaseContentListActivity() {

    companion object {

        fun createIntent(context: Context, collectionId: String, title: String): Intent {
            // The shared base builder is used so the extras match the keys onCreate reads.
            return BaseContentListActivity.createIntent(ContentListActivity::class.java, context, collectionId, title)
        }
    }

    override fun createContentListFragment(title: String, collectionId: String): BaseFragment {
        // The deep link is null, so the fragment arguments carry no "deep_link" entry.
        return ContentListFragment.newInstance(
            TabItem(
                title,
                "content-list",
                "",
                collectionId
            ),
            null
        )
    }
}
