/*
 * The auth view contract plus a way to report a failed login.
 */
package login

import app.authentication.AuthView

interface LoginView : AuthView {
    fun showLoginFailure()
}
