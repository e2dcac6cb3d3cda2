package epg

import a7.h_2
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import b7.d_2
import com.bradatra.android.mamo.ui.epg.EpgView
import j6.j_2
import v.a_2
import v.x_2
import z6.f_2

/**
 * Hands out bitmaps by url and size for the EPG view, and starts at most one request per key while
 * a load is in flight.
 */
internal class EpgImageCache(private val epgView: EpgView) {

    val view: EpgView
        get() = epgView

    /**
     * A key stays here from the start of its request until its target finishes, so repeated calls
     * for the same key do not start duplicate requests.
     */
    val pendingTargets: MutableMap<String, EpgImageTarget> = a_2()
    val memoryCache: x_2<String, Bitmap>

    init {
        val activityManager =
            epgView.context.getSystemService(Context.ACTIVITY_SERVICE)
                as ActivityManager
        val memoryClass = activityManager.memoryClass

        // A sixteenth of the app's memory class, in bytes
        memoryCache = BitmapMemoryCache(memoryClass * 1024 * 1024 / 16)
    }

    fun clearCache() {
        memoryCache.c()
    }

    fun loadImage(url: String, width: Int, height: Int): Bitmap? {
        var url = url

        // A width or height below 1 leaves the url unchanged. Otherwise 300x200 gives
        // "x.jpg?width=300&height=200", so each size has its own key.
        if (width > 0 && height > 0) {
            url += "?width=$width&height=$height"
        }

        val bitmap = memoryCache.d(url)

        if (bitmap != null) {
            return bitmap
        } else {
            if (!pendingTargets.containsKey(url)) {
                val target = EpgImageTarget(url, width, height)

                pendingTargets.put(url, target)

                com.bumptech.glide.b_2
                    .t(epgView.context)
                    .h()
                    .a(f_2.s0(j_2.b))
                    .F0(url)
                    .y0(target)
            }
        }

        // Null while the image loads. The target invalidates the view once the bitmap is stored.
        return null
    }

    fun clearPendingTargets() {
        pendingTargets.clear()
    }

    inner class EpgImageTarget internal constructor(
        private val imageUrl: String,
        width: Int,
        height: Int) : h_2<Bitmap>(width, height) {

        override fun k(resource: Bitmap, transition: d_2<in Bitmap>?) {
            // Stored before invalidating so a loadImage call made during the redraw finds the
            // bitmap.
            memoryCache.f(imageUrl, resource)

            epgView.invalidateLayout()

            pendingTargets.remove(imageUrl)
        }

        override fun f(placeholder: Drawable?) {
            super.f(placeholder)

            // Dropping the key lets a later loadImage call request it again.
            pendingTargets.remove(imageUrl)
        }
    }

    inner class BitmapMemoryCache internal constructor(size: Int) : x_2<String, Bitmap>(size) {

        /**
         * Entries are weighed by their bitmap's byte count, matching the byte budget above.
         */
        override fun j(key: String, value: Bitmap): Int {
            return value.byteCount
        }
    }
}
