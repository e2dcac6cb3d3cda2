/*
 * Exercises the main screen's search tab under Robolectric against the test backend. openSearchTab
 * signs in, launches the main screen and taps the tab. search focuses the field, types the query,
 * waits, and returns the texts shown in the search fragment's own view. searchView limits every
 * read to that fragment, because the other tabs' pages stay attached. The tests cover sections,
 * the type filter, paging, history, the empty and no-match states, and a query cleared while its
 * search is still underway.
 */
package com.bradatra.android.mamo

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.bradatra.android.mamo.ui.search.SearchActivity
import com.bradatra.android.mamo.ui.search.SearchFragment
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The search tab: served results by section, the type filter, show more, the history, and a result's detail. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : BackendTest() {
    /** Signed in, from the launcher to the main screen, then the search tab (a tab takes clicks on itself, not through a listener). */
    private fun openSearchTab(): Activity {
        pointAt(backend)
        signIn()
        val main = next(launch())!!
        tap(main, "Search")
        return main
    }

    /** The search tab's own view (the other tabs' pages stay attached beside it). */
    private fun searchView(main: Activity): View =
        (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single().requireView()

    /** Types [query] into the search field as a user does: the field takes focus first. */
    private fun search(main: Activity, query: String): List<String> {
        field(main).requestFocus()
        type(main, query)
        // Waits for the debounced search and its answers before the texts are read.
        settle(Unit)
        return visibleTexts(searchView(main))
    }

    /**
     * The first EditText found depth-first under the search fragment; first throws if there is
     * none.
     */
    private fun field(main: Activity): EditText = views(searchView(main)).filterIsInstance<EditText>().first()

    @Test
    fun typingAQueryShowsTheServedResultsBySection() {
        val main = openSearchTab()
        search(main, "o")
        // Only the results list is read, so texts elsewhere on the tab do not enter the order
        // check.
        val texts = visibleTexts(searchView(main).findViewById(R.id.searchResultsRecyclerView)!!)
        // Sections in type order (channel, movie, show), each with the served titles that hold "o".
        assertEquals(listOf("Channels", "Mamo One", "Mamo News", "Movies", "The Long Voyage", "Mountain Song", "Shows", "Harbour Lights"),
            texts.filter { it in listOf("Channels", "Movies", "Shows", "Mamo One", "Mamo News", "The Long Voyage", "Mountain Song", "Harbour Lights", "Night Train") })
    }

    @Test
    fun aTypeFilterNarrowsTheResults() {
        val main = openSearchTab()
        search(main, "o")
        // Clicking the Movies checkbox filters the results by type; settle waits for the refreshed
        // results.
        settle(views(searchView(main)).filterIsInstance<CheckBox>().first { it.text.toString() == "Movies" }.performClick())
        val texts = visibleTexts(searchView(main))
        assertTrue(texts.containsAll(listOf("The Long Voyage", "Mountain Song")))
        // The channel and show titles that matched "o" are gone.
        assertFalse(texts.any { it in listOf("Mamo One", "Harbour Lights") })
    }

    @Test
    fun showMoreLoadsTheNextPage() {
        val main = openSearchTab()
        // The stand-in serves 22 archive reels; a search asks for 20 of each type.
        assertEquals(20, search(main, "Archive").count { it.startsWith("Archive Reel") })
        // Show more asks for the next page: the 20 reels already shown plus the remaining 2 make
        // 22.
        settle(searchView(main).findViewById<Button>(R.id.showMoreBtn)!!.performClick())
        val texts = visibleTexts(searchView(main))
        assertEquals(22, texts.count { it.startsWith("Archive Reel") })
        // The last of the 22 reels is now among the texts.
        assertTrue(texts.contains("Archive Reel 22"))
    }

    @Test
    fun aSubmittedQueryShowsInTheHistoryAndRunsAgainWhenTapped() {
        val main = openSearchTab()
        search(main, "Night")
        // The IME search action submits the query, and a submitted query is what the history
        // lists.
        field(main).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        field(main).requestFocus()
        // With an empty query the tab shows its recent searches in place of results.
        val texts = search(main, "")
        assertTrue(texts.containsAll(listOf("Recent searches", "Night")))
        // Tapping the history entry runs its search again.
        tap(main, "Night")
        assertTrue(visibleTexts(searchView(main)).contains("Night Train"))
    }

    @Test
    fun anEmptyQueryShowsNoResults() {
        val main = openSearchTab()
        assertTrue(search(main, "o").contains("The Long Voyage"))
        val texts = search(main, "")
        // Clearing the query removes the section headings as well as the results.
        assertFalse(texts.any { it in listOf("Channels", "Movies", "The Long Voyage", "Mamo One") })
    }

    @Test
    fun aResultOpensItsDetail() {
        val main = openSearchTab()
        search(main, "Night")
        tap(main, "Night Train")
        // The detail screen is only recorded as started, not built; its intent carries the
        // viewable id under extra.viewable.id.
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(ViewableViewActivity::class.java.name, detail.component!!.className)
        assertEquals("m2", detail.getStringExtra("extra.viewable.id"))
    }

    @Test
    fun aTagSearchOpensTheSearchScreenWithItsResults() {
        pointAt(backend)
        signIn()
        // The launcher loads the served config (its search result display) and texts first.
        next(launch())
        // SearchActivity is opened directly, with the tag as its query.
        val intent = SearchActivity.createIntent(RuntimeEnvironment.getApplication(), "Night")
        val activity = settle(Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get())
        assertTrue(visibleTexts(activity.window.decorView).contains("Night Train"))
    }

    @Test
    fun aQueryMatchingNothingShowsTheNoResultsMessage() {
        val texts = search(openSearchTab(), "zzz")
        // Both the message and its hint show for a query that matches nothing.
        assertTrue(texts.containsAll(listOf("No results", "Try another search")))
    }

    @Test
    fun clearingTheQueryWhileItsSearchIsUnderwayLeavesNoLateResults() {
        val main = openSearchTab()
        field(main).requestFocus()
        type(main, "Night")
        // The debounce (400 ms) passes and the searches go out; their answers wait for the main thread.
        Thread.sleep(600)
        // Runs the main-thread work queued during the first wait, which sends the searches.
        ShadowLooper.idleMainLooper()
        // Real time passes for the answers to come back and queue on the main thread, still
        // unprocessed.
        Thread.sleep(1500)
        // The field is cleared before those answers are handled; settle then processes them, and
        // none of them may bring Night Train back.
        type(main, "")
        settle(Unit)
        assertFalse(visibleTexts(searchView(main)).contains("Night Train"))
    }
}
