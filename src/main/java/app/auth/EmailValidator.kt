/*
 * Whole-string match against Android's built-in email pattern, with no trimming first.
 */
package app.auth

import android.util.Patterns

object EmailValidator {
    fun isValid(input: String) = Patterns.EMAIL_ADDRESS.matcher(input).matches()
}
