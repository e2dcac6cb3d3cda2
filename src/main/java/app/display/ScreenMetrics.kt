/*
 * Reads pixel width and height from the context's resources' display metrics; each call reads them
 * anew.
 */
package app.display

import android.content.Context

/**
 * The size of the screen in pixels, in its current orientation.
 */
object ScreenMetrics {

    fun screenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    fun screenHeight(context: Context) = context.resources.displayMetrics.heightPixels
}
