/*
 * Robolectric UI tests of the account flows against the test backend from BackendTest. Each test
 * reaches a screen from the launcher through the welcome screen (loginScreen, registerScreen,
 * signedIn) and drives it by tapping labels and typing into fields. It then checks three things:
 * the requests the backend recorded, the session stored through SharedPreferencesHelper, and the
 * next activity started. Form buttons are pressed through submit, which advances the main looper
 * before and after the tap so the button's double-tap guard has passed and the reply is handled.
 * The QR tests first fetch a real pairing code from the backend over HTTP in tvCode.
 */
package com.bradatra.android.mamo

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.common.views.AuthButton
import com.bradatra.android.mamo.ui.authentication.login.LoginActivity
import com.bradatra.android.mamo.ui.authentication.delete.DeleteAccountActivity
import com.bradatra.android.mamo.ui.authentication.qrcode.QRCodeActivity
import com.bradatra.android.mamo.ui.forgotpassword.ForgotPasswordActivity
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** Sign-in, registration and the account: the welcome, sign-in, register, forgot-password, QR code and delete-account screens. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : BackendTest() {
    @Test
    fun wrongPasswordShowsTheBackendsError() {
        // The sign-in form asks for the e-mail first, and Next moves to the password step within
        // the same activity.
        val login = loginScreen()
        type(login, "anna@example.com")
        tap(login, "Next")
        type(login, "wrong")
        // Uses submit rather than tap, so the guard has passed and the backend's 401 is handled
        // before the checks below.
        submit(login, "Sign in")
        // The backend records each request as "METHOD path", which these contains checks match.
        assertTrue(backend.requests().contains("POST /login/v2/auth/email"))
        assertFalse(SharedPreferencesHelper.hasSession(login))
        // A failed sign-in opens no further screen.
        assertNull(shadowOf(login).nextStartedActivity)
        // The backend's 401 as the sign-in failure.
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Auth failed to login", dialog.title)
        assertEquals("Login failed to login message", dialog.message)
    }

    @Test
    fun closingTheSignInScreenWhileItsRequestIsPendingLeavesTheUserSignedOut() {
        pointAt(backend)
        val welcome = next(launch())!!
        tap(welcome, "Sign in")
        // Built through its own controller, not next, so the test can destroy this activity
        // itself. The intent is the one the welcome screen started.
        val controller = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(welcome).nextStartedActivity).setup()
        val login = settle(controller.get())
        type(login, "anna@example.com")
        tap(login, "Next")
        type(login, "secret1")
        // Two seconds let the double-tap guard pass. submit is not used because it would also idle
        // after the tap and deliver the reply too early.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // The user sends the form and leaves before the answer is back on the main thread.
        views(login.window.decorView).filterIsInstance<AuthButton>().first { it.isShown }.performClick()
        controller.pause().stop().destroy()
        // Lets the pending reply arrive after destroy; it must neither store a session nor start a
        // screen.
        settle(Unit)
        assertTrue(backend.requests().contains("POST /login/v2/auth/email"))
        assertFalse(SharedPreferencesHelper.hasSession(login))
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun emptyOrMalformedEmailIsRefusedBeforeAnyRequest() {
        val login = loginScreen()
        // Both an empty address and one without @ must fail the same check on the device.
        for (email in listOf("", "anna.example.com")) {
            type(login, email)
            submit(login, "Next")
            // errors reads only shown TextInputLayouts, so each attempt must leave exactly this
            // one message.
            assertEquals(listOf("Enter a valid e-mail"), errors(login))
        }
        // Validation stays local: no /login request of any kind reached the backend.
        assertTrue(backend.requests().none { it.startsWith("POST /login") })
    }

    @Test
    fun registeringCreatesTheAccount() {
        val register = registerScreen()
        // fill pairs the texts with the shown fields top to bottom (name, e-mail, password); zip
        // drops any extra field or text.
        fill(register, "Cleo", "cleo@example.com", "secret3")
        submit(register, "Create account")
        assertEquals(BottomNavigationActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)
        assertEquals("cleo@example.com", SharedPreferencesHelper.getSession(register)!!.email)
        // Signing in again with the new credentials shows that the backend stored the account with
        // its name.
        assertEquals("Cleo", signIn("cleo@example.com", "secret3").name)
    }

    @Test
    fun registeringATakenEmailShowsItIsInUse() {
        val register = registerScreen()
        fill(register, "Anna", "anna@example.com", "other")
        submit(register, "Create account")
        assertEquals("Register email already in use message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertFalse(SharedPreferencesHelper.hasSession(register))
    }

    @Test
    fun forgotPasswordSendsTheResetRequest() {
        val login = loginScreen()
        type(login, "anna@example.com")
        tap(login, "Next")
        tap(login, "Forgot password?")
        // The e-mail typed on the sign-in screen is carried into the forgot-password form.
        val forgot = next(login)!!
        assertEquals(ForgotPasswordActivity::class.java, forgot.javaClass)
        assertEquals("anna@example.com", fields(forgot).first().text.toString())
        tap(forgot, "Send")
        assertTrue(backend.requests().contains("POST /login/v2/password/send-reset-email"))
        assertEquals("Check your e-mail", ShadowToast.getTextOfLatestToast())
        // On success the screen shows a toast and finishes itself.
        assertTrue(forgot.isFinishing)
    }

    @Test
    fun qrCodeSignInCompletesWhenTheStandInConfirmsTheCode() {
        val main = signedIn()
        // The code comes from the backend's device endpoint, so the backend knows the device that
        // asked for it.
        val code = tvCode()
        val qr = start(QRCodeActivity.createIntent(main, code))
        // The subtitle holds the vendor and model that tvCode sent, Acme and TV 55.
        assertTrue(visibleTexts(qr.window.decorView).contains("Qr code verify activity subtitle Acme TV 55"))
        // The code is spread over the shown fields; joined in order they must give the whole code
        // back.
        assertEquals(code, fields(qr).joinToString("") { it.text })
        tap(qr, "Qr code verify activity confirm")
        // The backend records the confirming account, u1, which is the id signIn returns for the
        // default account.
        assertEquals("u1", backend.pairedBy(code))
        assertTrue(visibleTexts(qr.window.decorView).contains("Qr code verify activity success title"))
    }

    @Test
    fun qrCodeWhileSignedOutOpensSignInAndReturnsWithTheCode() {
        pointAt(backend)
        next(launch())
        val code = tvCode()
        // Started from the application with no session, the QR screen finishes at once and opens
        // sign-in instead.
        val qr = start(QRCodeActivity.createIntent(RuntimeEnvironment.getApplication(), code))
        assertTrue(qr.isFinishing)
        val login = next(qr)!!
        type(login, "anna@example.com")
        submit(login, "Next")
        type(login, "secret1")
        submit(login, "Sign in")
        val back = shadowOf(login).nextStartedActivity
        assertEquals(QRCodeActivity::class.java.name, back.component!!.className)
        // After sign-in the QR screen is started again with the code under the extra
        // "key.user.id".
        assertEquals(code, back.getStringExtra("key.user.id"))
    }

    @Test
    fun qrCodeTheStandInDoesNotKnowShowsTheError() {
        // NOSUCH01 was never issued by the backend, so its check fails and the error page shows.
        val qr = start(QRCodeActivity.createIntent(signedIn(), "NOSUCH01"))
        assertTrue(visibleTexts(qr.window.decorView).contains("Qr code verify activity error title"))
        assertTrue(backend.requests().contains("GET /code/check?userCode=NOSUCH01"))
    }

    @Test
    fun deleteAccountRemovesItAndSignsOut() {
        val main = signedIn()
        val delete = start(Intent(main, DeleteAccountActivity::class.java))
        // Deletion takes three steps: confirm, enter the password, then next.
        tap(delete, "Auth delete account confirm deletion")
        type(delete, "secret1")
        tap(delete, "Auth delete account next")
        assertTrue(visibleTexts(delete.window.decorView).contains("Auth delete account successfully"))
        tap(delete, "Auth delete account ok")
        assertFalse(SharedPreferencesHelper.hasSession(delete))
        // Once signed out, the app restarts from an ACTION_MAIN intent.
        assertEquals(Intent.ACTION_MAIN, shadowOf(delete).nextStartedActivity.action)
        // The deleted account can no longer sign in, so signIn throws.
        assertTrue(runCatching { signIn() }.isFailure)
    }

    @Test
    fun deleteAccountWithAWrongPasswordKeepsIt() {
        val delete = start(Intent(signedIn(), DeleteAccountActivity::class.java))
        tap(delete, "Auth delete account confirm deletion")
        type(delete, "wrong")
        tap(delete, "Auth delete account next")
        // With a wrong password the error shows, and both the session and the account remain.
        assertTrue(visibleTexts(delete.window.decorView).contains("Error failed authentication"))
        assertTrue(SharedPreferencesHelper.hasSession(delete))
        assertEquals("u1", signIn().userId)
    }

    /** From the launcher through the welcome screen's sign-in button. */
    private fun loginScreen(): Activity {
        pointAt(backend)
        val welcome = next(launch())!!
        tap(welcome, "Sign in")
        // The sign-in button starts the sign-in activity, which next returns.
        return next(welcome)!!
    }

    /** From the launcher through the welcome screen's create-account button. */
    private fun registerScreen(): Activity {
        pointAt(backend)
        val welcome = next(launch())!!
        tap(welcome, "Create account")
        return next(welcome)!!
    }

    /** Signed in, from the launcher to the main screen. */
    private fun signedIn(): Activity {
        pointAt(backend)
        // The session exists before launch, so next(launch()) lands on the main screen rather than
        // the welcome screen.
        signIn()
        return next(launch())!!
    }

    /**
     * Taps the form's button once its double-tap guard (a second since its last tap, or the clock's
     * start) has passed, then lets the form's page change play.
     */
    private fun submit(activity: Activity, label: String) {
        // Two seconds of virtual time clear the one-second guard, even right after an earlier tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        tap(activity, label)
        // One more second lets posted work, such as the page change or the reply, run before the
        // caller checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /**
     * Only shown EditTexts, in view-tree order, so hidden steps of a multi-page form are skipped.
     */
    private fun fields(activity: Activity) = views(activity.window.decorView).filterIsInstance<EditText>().filter { it.isShown }

    /** The errors that the shown form fields show. */
    private fun errors(activity: Activity) =
        views(activity.window.decorView).filterIsInstance<TextInputLayout>().filter { it.isShown }.mapNotNull { it.error?.toString() }

    /** Enters [texts] into the shown fields, top to bottom. */
    private fun fill(activity: Activity, vararg texts: String) = fields(activity).zip(texts).forEach { (field, text) -> field.setText(text) }

    /** A TV asks the stand-in for a pairing code, as the TV app does (POST /device/code with its device). */
    private fun tvCode(): String {
        // A plain HttpURLConnection to the backend's base URL, outside the app's own client.
        val tv = URL(backend.baseUrl() + "/device/code").openConnection() as HttpURLConnection
        tv.requestMethod = "POST"
        tv.doOutput = true
        // The body names the device; its vendor and model come back in the QR screen's subtitle.
        tv.outputStream.use { it.write("""{"device": {"platform": "android", "vendor": "Acme", "model": "TV 55"}}""".toByteArray()) }
        // Reads the whole reply and takes userCode from the JSON object; a reply without it makes
        // this call throw.
        return JsonParser.parseString(tv.inputStream.reader().readText()).asJsonObject["userCode"].asString
    }
}
