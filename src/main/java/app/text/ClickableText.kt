/*
 * Parses the text as HTML via fromHtmlText and makes its links respond to taps.
 */
package app.text

import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Shows the text with its HTML markup, its links clickable.
 */
fun TextView.setClickableText(text: String?) {
    this.text = text?.fromHtmlText()
    movementMethod = LinkMovementMethod.getInstance()
}
