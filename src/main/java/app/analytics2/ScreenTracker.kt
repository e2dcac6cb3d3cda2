/*
 * Records screen views. Unlike the object trackers, this is a class built around one Activity.
 * Every open method passes a fixed screen name together with that same activity to trackScreen, so
 * each screen event from an instance is tied to the activity it was created with. A screen name
 * appears in the data only if a matching method here is called.
 */
package app.analytics2

import android.app.Activity
import app.analytics.BaseEventTracker

class ScreenTracker(val activity: Activity) : BaseEventTracker() {
    fun openContinueWatching() = trackScreen("ContinueWatching", activity)
    fun openEpg() = trackScreen("EPG", activity)
    fun openFavoriteChannels() = trackScreen("FavoriteChannels", activity)
    fun openForgotPassword() = trackScreen("ForgotPassword", activity)
    fun openLogin() = trackScreen("Login", activity)
    fun openMyMovies() = trackScreen("MyMovies", activity)
    fun openPlayer() = trackScreen("Player", activity)
    fun openSearch() = trackScreen("Search", activity)
    fun openSettings() = trackScreen("Settings", activity)
    fun openRegister() = trackScreen("Register", activity)
    fun openStartPage() = trackScreen("StartPage", activity)
    fun openViewableView() = trackScreen("ViewableView", activity)
    fun openWatchlist() = trackScreen("Watchlist", activity)
    fun openWebview() = trackScreen("Webview", activity)
    fun openWelcomePage() = trackScreen("WelcomePage", activity)
}
