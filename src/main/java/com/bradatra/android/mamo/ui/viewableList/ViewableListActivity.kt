package com.bradatra.android.mamo.ui.viewableList

import android.content.Context
import android.content.Intent
import app.res.values.BaseFragment
import com.bradatra.android.mamo.api.model.TabItem
import com.bradatra.android.mamo.ui.contentlist.BaseContentListActivity
import com.bradatra.android.mamo.ui.contentlist.ContentListFragment

/**
 * The "see all" screen of a start page row: the row's collection, under the row's title.
 */
class ViewableListActivity : BaseContentListActivity() {

    companion object {
        fun createIntent(context: Context, collectionId: String, title: String): Intent =
            BaseContentListActivity.createIntent(ViewableListActivity::class.java, context, collectionId, title)
    }

    override fun createContentListFragment(title: String, collectionId: String): BaseFragment =
        ContentListFragment.newInstance(TabItem(title, "viewable-list", "", collectionId), null)
}
