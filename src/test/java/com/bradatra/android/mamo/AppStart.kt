/*
 * Drives the app under Robolectric against a BackendStandIn and holds the helpers that the other
 * tests share. pointAt saves a partner config whose apiBaseURL is the backend's and repeats the
 * app's setup. signIn and online prepare the session and the network, and launch starts the
 * manifest's launcher activity. Every step that starts or clicks something then goes through
 * settle or waitFor, which pump the main looper while the app's background work finishes.
 * visibleTexts, composeTexts and tap walk both View trees and Compose semantics trees, so one call
 * reads or clicks text on either kind of screen. The helpers share process-wide state: saved
 * preferences, TrackingManager, Koin and the Compose dispatcher. That is why BackendTest's cleanup
 * has to run after each test.
 */
package com.bradatra.android.mamo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import api.ApiClient
import app.core.FeatureToggles
import app.data.TrackingManager
import app.theme.ConfigProvider
import backend.BackendStandIn
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.signin.model.BradatraSession
import com.bradatra.api.service.signin.model.LogInCredentials
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import kotlin.coroutines.ContinuationInterceptor

/**
 * The start command (README): the app from the manifest's launcher under Robolectric, against the
 * backend stand-in, printing what each screen shows. Not a test; run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun run() {
        // use closes the backend both when the block ends and when a screen throws.
        BackendStandIn.start().use { backend ->
            pointAt(backend)
            // Walks the chain of activities that start on their own. A screen that waits for a tap
            // ends the walk, because next then finds no started activity.
            var activity: Activity? = launch()
            while (activity != null) {
                println("== ${activity.javaClass.simpleName}")
                visibleTexts(activity.window.decorView).forEach { println("   $it") }
                // next builds and settles the following activity, so its texts are read after the
                // backend's answers have arrived.
                activity = next(activity)
            }
        }
    }
}

/**
 * A test of the app against the backend stand-in. Each ends as a new process would start: the client
 * without a token, Koin stopped and the stand-in closed.
 */
abstract class BackendTest {
    /**
     * Started when the test instance is built. JUnit builds one instance per test method, so each
     * test gets a backend of its own, which closeBackend closes.
     */
    protected val backend = BackendStandIn.start()

    @After
    fun closeBackend() {
        // Cleared so that a token from a signed-in test does not ride along on the next test's
        // requests through ApiClient.
        ApiClient.setToken(null)
        stopKoin()
        backend.close()
    }
}

/**
 * Points the app at [backend] through the saved config's apiBaseURL (the shipped config's, pointed
 * here), set up again as the application's start does, since Robolectric has already created it.
 */
fun pointAt(backend: BackendStandIn) {
    val app = RuntimeEnvironment.getApplication()
    // Copies the config that ConfigProvider yields and changes only apiBaseURL, so every other
    // setting stays as shipped.
    SharedPreferencesHelper.savePartnerConfig(app, ConfigProvider.getConfig(app).copy(apiBaseURL = backend.baseUrl()))
    // Both run after the save, so they start from the new config.
    // TrackingManager.dataManagerInstance, which signIn and the tests use, is only usable after
    // initialize.
    FeatureToggles.configure(app)
    TrackingManager.initialize(app)
}

/** Signs [email] in at the backend that the app points at and keeps the session, as the sign-in screen does. */
fun signIn(email: String = "anna@example.com", password: String = "secret1"): BradatraSession {
    // toBlocking().single() waits on this thread for exactly one login reply. It throws when the
    // stream fails, so a wrong password fails the caller.
    val session = TrackingManager.dataManagerInstance.signInService
        .login("email", LogInCredentials().apply { identity = email; accessKey = password })
        .toBlocking().single()
    // Saved to preferences, where SharedPreferencesHelper.getSession and later launches find it.
    // The token is not set on ApiClient here.
    SharedPreferencesHelper.saveSession(RuntimeEnvironment.getApplication(), session)
    return session
}

/** The device's network has internet, as a connected phone's does (Robolectric's has no capabilities). */
fun online() {
    // Robolectric's active network has no capabilities until NET_CAPABILITY_INTERNET is added.
    // DetailScreenTest's offline case relies on leaving this call out.
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** Grants the notification prompt and starts the manifest's launcher. */
fun launch(): Activity {
    val app = RuntimeEnvironment.getApplication()
    // Runs before every launch, since an earlier test in the same JVM may have left the dispatcher
    // waiting on a message that Robolectric dropped.
    reviveComposeDispatcher()
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    // The launcher is looked up from the manifest rather than named, and !! fails at once when the
    // package declares none.
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // setup() takes the activity through create, start and resume. settle then pumps the looper so
    // the first backend answers are on screen.
    return settle(Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get())
}

/**
 * Compose's main dispatcher lives as long as the JVM, while Robolectric drops the main looper's
 * messages after each test: a dispatch pending then never runs, and the dispatcher, which posts only
 * when none is pending, stays stuck for the later tests. Posts its callback again, as the looper would.
 */
private fun reviveComposeDispatcher() {
    // AndroidUiDispatcher.Main is a coroutine context whose ContinuationInterceptor element is the
    // dispatcher itself.
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    // dispatchCallback is private, so it is read by reflection, and a renamed field makes this
    // throw NoSuchFieldException.
    val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
    // The one callback object is posted both as a Runnable and as a frame callback, so either path
    // can wake the dispatcher.
    Handler(Looper.getMainLooper()).post(callback as Runnable)
    dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
}

/** Runs the main looper until the backend's answers have arrived (the app's requests run on other threads). */
fun <T> settle(value: T): T {
    // This first phase always runs: 40 rounds of 50 ms, about 2 s, which gives requests time to
    // reach the backend before its quiet time is trusted.
    repeat(40) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
    // On a slower machine the stand-in's answers come later: go on (up to 10 s) until it has been quiet for a second.
    repeat(200) { if (BackendStandIn.quietMillis() > 1000) return value; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
    return value
}

/** Runs the main looper until [value] gives something (the app's work runs on other threads). */
fun <T : Any> waitFor(seconds: Int = 300, each: () -> Unit = {}, value: () -> T?): T {
    // seconds * 20 rounds of 50 ms each. The default of 300 gives 6000 rounds, about five minutes
    // plus the work done in each round.
    repeat(seconds * 20) {
        ShadowLooper.idleMainLooper()
        // each runs after the pump and before value is read, so a caller can nudge the app on
        // every round.
        each()
        // The first non-null value ends the wait. A value that stays null leads to the
        // AssertionError below, never to a null return.
        value()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("nothing after $seconds s")
}

/** The field [name] of this object (declared in its class or a superclass), which the app keeps private. */
fun Any.field(name: String): Any = generateSequence<Class<*>>(javaClass) { it.superclass }
    .first { c -> c.declaredFields.any { it.name == name } }.getDeclaredField(name).apply { isAccessible = true }.get(this)!!

/** The activity that [from] started, started in turn; null when it started none. */
fun next(from: Activity): Activity? = shadowOf(from).nextStartedActivity?.let { start(it) }

/** The activity that [intent] names, started with it. */
fun start(intent: Intent): Activity = settle(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get())

/** [view] and every view under it, shown or not. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

/**
 * Reads only the activity's own window. A dialog or popup has a window of its own and is not read.
 */
fun texts(activity: Activity) = visibleTexts(activity.window.decorView)

@OptIn(ExperimentalComposeUiApi::class)
fun visibleTexts(view: View): List<String> = when {
    // isShown also checks the ancestors, so a hidden view hides everything under it.
    !view.isShown -> emptyList()
    // Covers every TextView subclass, such as Button and EditText. Each gives at most one text,
    // and blank text is dropped.
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    // Compose content: the texts of its semantics tree, measured first as a frame would (Robolectric
    // draws no frames, and a lazy list composes its items only when measured).
    view is RootForTest -> composeTexts(view.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
    // Children are read in child order, and CastTest's take(2) depends on that order.
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Uses the unmerged tree, so a text inside a clickable row comes out on its own. A node's own
 * texts come before its children's.
 */
private fun composeTexts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { composeTexts(it) }

/** Types [text] into the shown input field, as a user would. */
fun type(activity: Activity, text: String) {
    // Only the first shown EditText gets the text, and first throws when no field is shown.
    // setText replaces the whole content at once.
    views(activity.window.decorView).filterIsInstance<EditText>().first { it.isShown }.setText(text)
}

fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

/**
 * Taps the shown text [text] in [root] (a window's view) as a user would: the nearest view (or Compose
 * node) from it up that takes clicks, through a listener or on its own (a tab selects itself).
 */
fun tap(root: View, text: String) {
    // FIND_VIEWS_WITH_TEXT matches containment and ignores case, so "FILM ARCHIVE" also finds a
    // longer text in any case.
    val found = ArrayList<View>()
    root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    val shown = found.filter { it.isShown }
    // Two passes. The first looks for any shown match whose chain up, itself included, holds a
    // view with a click listener. Only when none does is the nearest clickable view taken. So a
    // label inside a row with a listener clicks the row, even if the label itself is clickable.
    val view = listOf<(View) -> Boolean>({ it.hasOnClickListeners() }, { it.isClickable })
        .firstNotNullOfOrNull { takes -> shown.firstNotNullOfOrNull { v -> generateSequence(v) { it.parent as? View }.firstOrNull(takes) } }
    // performClick's Boolean is passed through settle, which pumps the looper after the click.
    if (view != null) {
        settle(view.performClick())
        return
    }
    // When no View takes the tap, the semantics trees of the shown Compose roots are searched.
    // Here the text must match exactly and in the same case, and first throws when nothing
    // matches.
    val node = composeRoots(root).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    // The first node with an OnClick action, from the match upward, is invoked directly. A match
    // with no clickable ancestor throws NoSuchElementException.
    settle(generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!())
}

/**
 * Like visibleTexts, this skips hidden views and stops at a Compose root without looking inside
 * it.
 */
fun composeRoots(view: View): List<RootForTest> = when {
    !view.isShown -> emptyList()
    view is RootForTest -> listOf(view)
    view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Pre-order traversal: each node comes before its descendants.
 */
fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
