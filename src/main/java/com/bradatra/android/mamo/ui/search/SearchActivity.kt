/*
 * Hosts the search screen. createIntent stores the query in an extra, and onCreate reads it back
 * and hands it to the fragment tagged "searchFragment", which it looks up after the layout is set.
 * It also makes the toolbar's up arrow act as back navigation and records a search screen view on
 * each resume.
 */
package com.bradatra.android.mamo.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.analytics2.ScreenTracker
import androidx.databinding.DataBindingUtil
import app.cast.BaseCastActivity
import app.databinding.ToolbarIncludeBinding
import app.resources2.LayoutIds

class SearchActivity : BaseCastActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ToolbarIncludeBinding>(this, LayoutIds.activity_search)
        // A missing extra throws, so the activity should only be started with an intent from
        // createIntent.
        val query = intent.getStringExtra(Keys.KEY_SEARCH_QUERY) ?: throw IllegalStateException("No " +
                "search query provided for search activity")
        // The lookup runs after setContentView; the non-null cast throws if no fragment has that
        // tag.
        val searchFragment = supportFragmentManager.findFragmentByTag("searchFragment")
                as SearchFragment
        searchFragment.setSearchQuery(query)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow behaves like the back button, and all other items fall through to the
        // superclass.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker(this).openSearch()
    }

    companion object {

        private object Keys {
            internal const val KEY_SEARCH_QUERY = "key.search.query"
        }

        fun createIntent(context: Context, query: String): Intent {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(Keys.KEY_SEARCH_QUERY, query)
            return intent
        }

    }

}
