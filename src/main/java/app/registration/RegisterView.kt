/*
 * Adds to the auth screen a callback for an email that is already in use.
 */
package app.registration

import app.authentication.AuthView

interface RegisterView : AuthView {
    fun showEmailAlreadyInUse()
}
