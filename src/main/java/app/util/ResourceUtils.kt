/*
 * Small helpers that tell a resource's mime type from its path and whether a drawable is a vector.
 */
package app.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.webkit.MimeTypeMap
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

object ResourceUtils {

    // The mime type of the path's extension, e.g. "/icon.png" gives "image/png"; no extension
    // gives null.
    fun getMimeType(mimeTypeMap: MimeTypeMap, path: String): String? {
        // The file name is taken first, so a dot in a directory, as in "/a.b/icon", yields no
        // extension. The extension is lowercased before the lookup, so "ICON.PNG" finds the same
        // entry as "icon.png".
        val extension = path.substringAfterLast('/').substringAfterLast('.', "")
        return if (extension.isEmpty()) null else mimeTypeMap.getMimeTypeFromExtension(extension.lowercase())
    }

    fun isVectorDrawable(drawable: Drawable): Boolean =
        drawable is VectorDrawable || drawable is VectorDrawableCompat
}
