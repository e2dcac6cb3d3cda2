/*
 * Declares how the SDK gets localized strings, and holds one provider in its companion.
 */
package bradatra.sdk

import android.content.Context

/**
 * Gives the SDK the app's localized strings. The app sets its provider once, at start.
 */
interface LocalizedStringProvider {

    fun getString(context: Context, stringId: Int): String

    companion object {
        private var provider: LocalizedStringProvider? = null

        /**
         * A later call replaces the earlier provider.
         */
        fun setProvider(provider: LocalizedStringProvider) {
            this.provider = provider
        }
    }
}
