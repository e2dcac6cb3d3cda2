/*
 * When a fade-out ends, sets the new text and fades the view back in over 200 ms.
 */
package app.authentication

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView

internal class TextFadeListener(private val view: TextView, private val text: String) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.text = text
        // Clearing the listener stops this listener from running again when the fade-in ends.
        view.animate().setDuration(200).alpha(1.0f).setListener(null)
    }
}
