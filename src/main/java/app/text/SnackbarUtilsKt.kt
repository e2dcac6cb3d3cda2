package app.text

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar

fun Activity.setStatusBarColor2(color: Int) {
    window.statusBarColor = color
}


/**
 * Shows a snackbar with an optional action.
 *
 * @param message the message to be shown in the snackbar.
 * @param duration the duration for which the snackbar should be displayed.
 * @param textColor the color of the text in the snackbar.
 * @param actionText the text of the action button (optional).
 * @param actionClicked the function to be invoked when the action button is clicked. Default is a no-op function.
 */
fun AppCompatActivity.showSnackbar(
    message: String,
    duration: Int = 0,
    textColor: Int,
    actionText: String? = null,
    actionClicked: () -> Unit = NoOpAction,
) {
    // Anchored to the activity's content root; duration defaults to 0 when omitted.
    val snackbar = Snackbar.make(
        findViewById<View>(android.R.id.content)!!,
        message,
        duration
    ).setTextColor(textColor)

    // The action button is added only when text is given; otherwise actionClicked is never used.
    actionText?.let { text ->
        snackbar.setAction(text) { actionClicked() }
    }
    snackbar.show()
}
