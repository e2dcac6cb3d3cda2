/*
 * Calls the app's DataManager services directly, with no screen, against a BackendStandIn. setUp
 * saves a partner config that holds only apiBaseURL, then configures FeatureToggles and
 * TrackingManager, whose dataManagerInstance every test uses. tearDown clears the ApiClient token,
 * stops Koin and closes the backend. Each call is made synchronous with toBlocking. A failed
 * response therefore arrives as an exception that the test can catch and inspect.
 */
package com.bradatra.android.mamo

import android.content.Context
import api.ApiClient
import app.core.FeatureToggles
import app.data.TrackingManager
import backend.BackendStandIn
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.PartnerConfig
import com.bradatra.android.mamo.api.model.QueryException
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.errorCode
import com.bradatra.android.mamo.common.extensions.responseUserMessage
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.signin.model.BradatraSession
import com.bradatra.api.service.signin.model.LogInCredentials
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The backend calls through the app's own data layer, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * lateinit fields, filled in by setUp before each test.
     */
    private lateinit var backend: BackendStandIn
    private lateinit var context: Context
    private lateinit var dataManager: DataManager

    @Before
    fun setUp() {
        // Started per test and closed in tearDown.
        backend = BackendStandIn.start()
        context = RuntimeEnvironment.getApplication()
        // The setting that points the app at this machine: the saved config's apiBaseURL.
        SharedPreferencesHelper.savePartnerConfig(
            context, Gson().fromJson("{\"apiBaseURL\":\"${backend.baseUrl()}\"}", PartnerConfig::class.java)
        )
        // Both run after the save, and dataManager is taken only once initialize has run.
        FeatureToggles.configure(context)
        TrackingManager.initialize(context)
        dataManager = TrackingManager.dataManagerInstance
    }

    @After
    fun tearDown() {
        // The client's token and Koin outlive a test, as they outlive an activity: a new process
        // has neither.
        ApiClient.setToken(null)
        stopKoin()
        backend.close()
    }

    private fun signIn(password: String) = dataManager.signInService
        .login("email", LogInCredentials().apply { identity = "anna@example.com"; accessKey = password })

    /**
     * Reads the bookmarks collection with no paging arguments and maps it to ids. The cast throws
     * if the block is not a collection block, and !! throws on a null edge.
     */
    private fun myList() = (dataManager.metaDataService.getCollection("bookmarks", null, null, null)
        .toBlocking().single() as BlockInterface.CollectionBlockInterface)
        .viewables.edges.orEmpty().map { it!!.node.bradatraId }

    @Test
    fun viewableById() {
        val viewable = dataManager.metaDataService.getViewable("m1").toBlocking().single()
        assertTrue(viewable is ViewableInterface.VideoViewable.Movie)
        assertEquals("The Long Voyage", viewable.title)
    }

    @Test
    fun collectionSecondPage() {
        val collections = dataManager.metaDataService
        // Page size 2. The first page's endCursor asks for the rest, which must be m3 and s1 with
        // hasNextPage false.
        val first = collections.getCollection("movies", null, 2, null).toBlocking().single()
        val second = collections.getCollection("movies", null, 2, first.viewables.pageInfo.endCursor)
            .toBlocking().single()
        assertEquals(listOf("m3", "s1"), second.viewables.edges!!.map { it!!.node.bradatraId })
        assertEquals(false, second.viewables.pageInfo.hasNextPage)
    }

    @Test
    fun searchByTitle() {
        // Limited to MOVIE and at most 10 results, among which only m1 matches "voyage".
        val found = dataManager.metaDataService.search("voyage", "MOVIE", 10, null).toBlocking().single()
        assertEquals(listOf("m1"), found.edges!!.map { it!!.node.bradatraId })
    }

    @Test
    fun myListAddThenRemove() {
        // The session is saved from a real login, and configure runs again after it, before the
        // my-list calls.
        SharedPreferencesHelper.saveSession(context, signIn("secret1").toBlocking().single())
        FeatureToggles.configure(context)
        // Each change blocks for its reply and is then checked by reading the list back from the
        // backend.
        dataManager.metaDataService.addToMyList("m2").toBlocking().single()
        assertEquals(listOf("m2"), myList())
        dataManager.metaDataService.removeFromMyList("m2").toBlocking().single()
        assertEquals(emptyList<String>(), myList())
    }

    @Test
    fun signInWithRightAndWrongPassword() {
        assertFalse(signIn("secret1").toBlocking().single().token.isNullOrEmpty())
        // runCatching turns the error that first() throws into a value. exceptionOrNull()!! fails
        // the test if no error came.
        val error = signIn("wrong").toBlocking().toIterable().runCatching { first() }.exceptionOrNull()!!
        // The HTTP error and the message of its error body, as the app reads them.
        assertEquals(401, error.errorCode())
        assertEquals("Wrong e-mail or password", error.responseUserMessage)
    }

    @Test
    fun signInThroughThePioneerRequestOfTheSignInScreens() {
        // Sends the credentials as a raw JSON POST body to the backend's email login path, with
        // the client secret from AppLocale, and parses the reply as a session.
        val session = dataManager.pioneerService.pioneerRequest(
            "${backend.baseUrl()}/login/v2/auth/email", "POST",
            "{\"identity\":\"anna@example.com\",\"accessKey\":\"secret1\"}", "agent",
            bradatra.sdk.AppLocale.getClientSecret(), BradatraSession::class.java, null, "mamo", "1"
        ).toBlocking().single()
        assertFalse(session.token.isNullOrEmpty())
    }

    @Test
    fun partnerConfigAndLocalizationParsed() {
        // The partner config that the backend serves must carry the backend's own base URL.
        val config = dataManager.pioneerService.partnerConfig.toBlocking().single()
        assertEquals(backend.baseUrl(), config.apiBaseURL)
        // String resources are searched by name, and first throws when error_retry is missing.
        val strings = dataManager.configService.localization.toBlocking().single().resources.string
        assertEquals("Try again", strings.first { it.name == "error_retry" }.text)
    }

    @Test
    fun graphQlErrorsFailTheStream() {
        // An id the backend does not know must fail the stream with a QueryException. A null error
        // also fails the assertTrue below.
        val error = dataManager.metaDataService.getViewable("nope").toBlocking().toIterable()
            .runCatching { first() }.exceptionOrNull()
        assertTrue(error is QueryException)
    }
}
