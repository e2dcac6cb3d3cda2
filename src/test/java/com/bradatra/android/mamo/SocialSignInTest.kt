package com.bradatra.android.mamo

import android.app.Activity
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import signin.FacebookLoginStandIn
import signin.GoogleSignInStandIn
import java.util.concurrent.TimeUnit

/**
 * Sign-in with Google and Facebook: a partner config whose socialLogin names both, the sign-in
 * services' stand-ins (signin.GoogleSignInStandIn, signin.FacebookLoginStandIn) and the backend's
 * provider login and sign-up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DetailScreenTest.PlayServicesPresent::class, GoogleSignInStandIn.ShadowGoogleApiClient::class,
    GoogleSignInStandIn.ShadowGoogleAuthUtil::class, FacebookLoginStandIn.ShadowGraphRequestCompanion::class])
class SocialSignInTest : BackendTest() {
    @Test
    fun googleSignInOfANewUserSignsUpAndReachesTheMainScreen() {
        val login = loginScreen()
        choose(login, "Auth google provider name")
        // GoogleSignInStandIn.pick takes the screen, the e-mail and the Google id, in that order;
        // that e-mail is what the saved session must show at the end.
        GoogleSignInStandIn.pick(login, "dora@example.com", "g-1001")
        // The identity is unknown to the backend, so the sign-up dialog has to appear; signUp
        // waits for it and confirms it.
        val main = signUp(login)
        assertEquals(BottomNavigationActivity::class.java, main.javaClass)
        assertEquals("dora@example.com", SharedPreferencesHelper.getSession(main)!!.email)
        // containsAll checks only that the login attempt and the sign-up were each made at least
        // once, not their order.
        assertTrue(backend.requests().containsAll(listOf("POST /login/v2/auth/google", "PUT /login/v2/auth/google")))
    }

    @Test
    fun secondGoogleSignInUsesTheSameAccount() {
        val first = loginScreen()
        choose(first, "Auth google provider name")
        GoogleSignInStandIn.pick(first, "dora@example.com", "g-1001")
        // The first round signs the account up, and its userId is kept to show that the second
        // round lands on the same account.
        val userId = SharedPreferencesHelper.getSession(signUp(first))!!.userId
        // Clearing the app's saved session makes the next launch go through the welcome and
        // sign-in screens again, while the backend still holds the account from the first round.
        SharedPreferencesHelper.clearSession(first)
        val login = loginScreen()
        choose(login, "Auth google provider name")
        GoogleSignInStandIn.pick(login, "dora@example.com", "g-1001")
        // No sign-up dialog is expected this time: the known identity signs in directly, so the
        // sign-in screen finishes by itself.
        val main = next(waitFor { login.takeIf { it.isFinishing } })!!
        assertEquals(BottomNavigationActivity::class.java, main.javaClass)
        assertEquals(userId, SharedPreferencesHelper.getSession(main)!!.userId)
        // The request log covers both rounds, so exactly one sign-up request means the second
        // round only logged in.
        assertEquals(1, backend.requests().count { it == "PUT /login/v2/auth/google" })
    }

    @Test
    fun cancelledGoogleSignInLeavesTheSignInScreen() {
        val login = loginScreen()
        // The visible texts are captured before the tap, so the check after the cancel can show
        // the screen is unchanged.
        val shown = texts(login)
        choose(login, "Auth google provider name")
        GoogleSignInStandIn.cancel(login)
        settle(login)
        assertEquals(shown, texts(login))
        assertFalse(login.isFinishing)
        // getLatestDialog can return a dialog that was shown and then dismissed, so only a dialog
        // that is still showing counts.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        assertFalse(SharedPreferencesHelper.hasSession(login))
        // Neither the Google login nor the Google sign-up endpoint may have been called.
        assertTrue(backend.requests().none { it.contains("/login/v2/auth/google") })
    }

    @Test
    fun facebookSignInOfANewUserSignsUpAndReachesTheMainScreen() {
        val login = loginScreen()
        choose(login, "Auth facebook provider name")
        // FacebookLoginStandIn.logIn takes the Facebook id before the e-mail, the reverse of
        // GoogleSignInStandIn.pick.
        FacebookLoginStandIn.logIn(login, "fb-2002", "emil@example.com")
        val main = signUp(login)
        assertEquals(BottomNavigationActivity::class.java, main.javaClass)
        assertEquals("emil@example.com", SharedPreferencesHelper.getSession(main)!!.email)
        assertTrue(backend.requests().containsAll(listOf("POST /login/v2/auth/facebook", "PUT /login/v2/auth/facebook")))
    }

    /** With socialLogin (Google, Facebook) and Facebook's app in the served config, from the launcher through the welcome screen's sign-in button. */
    private fun loginScreen(): Activity {
        // The provider list and the Facebook settings go into the served config before launch, so
        // the config the app fetches at start already names both providers.
        backend.setFeature("socialLogin", JsonObject().apply { add("providers", JsonArray().apply { add("google"); add("facebook") }) })
        backend.setConfig("facebook", JsonObject().apply { addProperty("applicationId", "4711"); addProperty("displayName", "Mamo") })
        pointAt(backend)
        // launch gives the splash, and next of it must be the welcome screen; next of that, after
        // the Sign in tap, is the sign-in screen the tests drive.
        val welcome = next(launch())!!
        tap(welcome, "Sign in")
        return next(welcome)!!
    }

    /** Taps the provider [name] once the screen's double-tap guard (a second since the clock's start) has passed. */
    private fun choose(login: Activity, name: String) {
        // Idling the main looper for two seconds moves Robolectric's clock past the one-second
        // guard with a second to spare, and runs whatever was posted in that time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        tap(login, name)
    }

    /** The backend knows no account yet: the app offers the sign-up; its button creates the account and the main screen follows. */
    private fun signUp(login: Activity): Activity {
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // The sign-up button lives in the dialog's own window, not the activity's, so the tap
        // searches the dialog's decor view.
        tap(dialog.window!!.decorView, "Auth terms dialog sign up")
        // The sign-in screen finishing shows that the app has moved on; next then gives the screen
        // it started, which the tests expect to be BottomNavigationActivity.
        return next(waitFor { login.takeIf { it.isFinishing } })!!
    }
}
