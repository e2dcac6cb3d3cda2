/*
 * Shows a content list for one collection, with a toolbar and a fragment that a subclass supplies.
 * The companion's createIntent stores the collection id and title as extras, and onCreate reads
 * them back to set the toolbar title and attach the fragment from createContentListFragment. When
 * the activity is recreated, the fragment that the fragment manager restored is reused rather than
 * created again.
 */
package com.bradatra.android.mamo.ui.contentlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.ActionBar
import app.res.values.BaseFragment
import androidx.databinding.DataBindingUtil
import app.cast.BaseCastActivity
import app.databinding.ToolbarBinding
import app.resources2.LayoutIds
import app.resources2.ViewIds

abstract class BaseContentListActivity : BaseCastActivity() {

    companion object {
        /**
         * The extra keys are private, so intents must be built through createIntent for onCreate
         * to find the id and title.
         */
        private const val COLLECTION_ID = "extra.collection.id"
        private const val COLLECTION_TITLE = "extra.collection.title"

        /**
         * activityClass lets each subclass build an intent that starts itself while sharing the
         * same extra keys.
         */
        fun createIntent(
            activityClass: Class<*>,
            context: Context,
            collectionId: String,
            title: String
        ): Intent {
            val intent = Intent(context, activityClass)
            intent.putExtra(COLLECTION_ID, collectionId)
            intent.putExtra(COLLECTION_TITLE, title)
            return intent
        }
    }

    /**
     * It is assigned only when the collection id extra is present, so it stays uninitialized when
     * that extra is missing.
     */
    private lateinit var fragment: BaseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ToolbarBinding>(this, LayoutIds.activity_content_list)

        setSupportActionBar(binding.toolbar)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The built-in title is hidden because the text goes into binding.toolbarTitle
            // instead.
            setDisplayShowTitleEnabled(false)
        }

        // A missing title becomes an empty string, and that same value is later passed to the
        // fragment factory.
        val title = intent.getStringExtra(COLLECTION_TITLE) ?: ""
        binding.toolbarTitle.text = title

        val collectionId = intent.getStringExtra(COLLECTION_ID)
        if (collectionId != null) {
            // Reuse the fragment restored by the fragment manager, if any
            val existingFragment = supportFragmentManager.findFragmentById((ViewIds.contentListFragment))
            // After a configuration change the fragment manager restores the earlier fragment into
            // this container, and adding another one would stack a duplicate on top of it.
            if (existingFragment is BaseFragment) {
                fragment = existingFragment
            } else {
                fragment = createContentListFragment(title, collectionId)
                supportFragmentManager.beginTransaction().add(ViewIds.contentListFragment, fragment).commit()
            }
        } else {
            // Without an id no fragment is added, so only the toolbar is shown.
            Log.e("BaseContentListActivity", "Need to pass collection ID")
        }
    }

    /**
     * This runs only on a fresh start with a non-null id, and the title may be empty.
     */
    abstract fun createContentListFragment(title: String, collectionId: String): BaseFragment
}
