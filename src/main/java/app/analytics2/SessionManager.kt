/*
 * Records Settings actions as navigation events. A contact link is an external_link with "contact"
 * as its view, and sign-out carries no view.
 */
package app.analytics2

import app.analytics.BaseEventTracker

object SessionManager : BaseEventTracker() {
    fun trackContactLink() {
        trackNavigation("Settings", "external_link", view = "contact")
    }

    fun trackExternalLink(origin: String) {
        trackNavigation("Settings", "external_link", view = origin)
    }

    fun trackSignOut() {
        trackNavigation("Settings", "sign_out")
    }
}
