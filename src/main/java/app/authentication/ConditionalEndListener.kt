/*
 * Runs the given action when an animation ends, but only if enabled was true at construction.
 */
package app.authentication

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class ConditionalEndListener(
    private val enabled: Boolean,
    private val action: Function0<Unit>,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (enabled) action.invoke()
    }
}
