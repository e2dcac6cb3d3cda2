/*
 * Loads a logo URL into the holder's logo view, passing the small start-logo size resource as both
 * width and height.
 */
package app.blocks

import com.bradatra.android.mamo.R
import app.text.loadImage

internal class LogoLoadCallback(private val holder: StartBlock.Holder) : (String) -> Unit {
    override fun invoke(logoUrl: String) {
        holder.logoView.apply {
            R.dimen.start_logo_size_small.let {
                loadImage(logoUrl, R.dimen.start_logo_size_small, R.dimen.start_logo_size_small)
            }
        }
    }
}
