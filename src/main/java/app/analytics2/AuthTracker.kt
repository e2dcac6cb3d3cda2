package app.analytics2

import app.analytics.BaseEventTracker
import app.tracking.EventHub

/**
 * Forwards straight to the EventHub sink instead of going through trackEvent.
 */
object AuthTracker : BaseEventTracker() {
    fun logIn(provider: String) = EventHub.getSink().login(provider)
    fun signUp(provider: String) = EventHub.getSink().signup(provider)
}
