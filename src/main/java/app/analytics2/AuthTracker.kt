package app.analytics2

import app.analytics.BaseEventTracker
import app.events.EventHub

/**
 * Forwards straight to EventHub.auth instead of going through trackEvent.
 */
object AuthTracker : BaseEventTracker() {
    fun logIn(provider: String) = EventHub.auth.login(provider)
    fun signUp(provider: String) = EventHub.auth.signup(provider)
}
