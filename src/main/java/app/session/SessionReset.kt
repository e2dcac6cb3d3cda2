package app.session

import android.content.Context
import android.content.Intent
import app.analytics2.SessionManager
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import app.theme.ConfigProvider
import app.settings.menu.getLoginProviders
import bradatra.sdk.AppLocale

fun resetAndRestart(context: Context) {
  // 1. End the active session
  SessionManager.trackSignOut()

  // 2. Clear locale
  AppLocale.setLocale(null)

  // 3. Clear session-related shared preferences
  SharedPreferencesHelper.clearSession(context)

  // 4. Run the logout actions of the social login providers
  val loginFeature = ConfigProvider.getFeatures(context)?.socialLogin
    ?: ConfigProvider.getConfig(context).features.socialLogin
  // Cached features win; the full config is read only when the cache gives no socialLogin.
  val logoutProviders = loginFeature?.getLoginProviders()
  logoutProviders?.forEach { it.signOut(context) }

  // 5. Restart the app fresh
  val launchIntent = context.packageManager
    .getLaunchIntentForPackage(context.packageName)
    ?.apply {
      // CLEAR_TASK only works together with NEW_TASK; the pair drops the old task so the app
      // starts with an empty back stack.
      addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
  // launchIntent is null when the package has no launcher activity.
  context.startActivity(launchIntent)
}

/**
 * resetAndRestart for callers that name the file.
 */
object SessionReset {
  fun resetAndRestart(context: Context) = app.session.resetAndRestart(context)
}
