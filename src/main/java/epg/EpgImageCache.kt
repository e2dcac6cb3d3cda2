/*
 * Caches EPG bitmaps in memory and fetches the ones it lacks through Glide. Each image is keyed by
 * its URL plus a size query. loadImage returns a cached bitmap or null. On a miss it starts at
 * most one Glide request per key and records it in pendingTargets. When the bitmap arrives, the
 * target stores it under the same key, asks the view to lay out again so the next loadImage call
 * hits the cache, and drops the pending entry. These requests skip Glide's disk cache, so this LRU
 * is the only place images are reused.
 */
package epg

import com.bumptech.glide.request.target.SimpleTarget
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition
import com.bradatra.android.mamo.ui.epg.EpgView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.collection.ArrayMap
import androidx.collection.LruCache
import com.bumptech.glide.request.RequestOptions

internal class EpgImageCache(private val epgView: EpgView) {

    val view: EpgView
        get() = epgView

    /**
     * Presence of a key means a request for it is in flight, which stops repeated loadImage calls
     * during redraws from starting duplicate requests.
     */
    val pendingTargets: MutableMap<String, EpgImageTarget> = ArrayMap()
    val memoryCache: LruCache<String, Bitmap>

    init {
        val activityManager =
            epgView.context.getSystemService(Context.ACTIVITY_SERVICE)
                as ActivityManager
        // memoryClass is in megabytes, so a 128 MB class gives 128 * 1024 * 1024 / 16 = 8,388,608
        // bytes, measured against Bitmap.byteCount by BitmapMemoryCache.sizeOf.
        val memoryClass = activityManager.memoryClass

        // A sixteenth of the app's memory class, in bytes
        memoryCache = BitmapMemoryCache(memoryClass * 1024 * 1024 / 16)
    }

    fun clearCache() {
        memoryCache.evictAll()
    }

    /**
     * The key is built from the URL, so "a.png" at 200x100 becomes "a.png?width=200&height=100".
     * If either side is 0 or less, the bare URL is the key. The same string is sent to Glide, so
     * the size query is part of the request itself.
     */
    fun loadImage(url: String, width: Int, height: Int): Bitmap? {
        var url = url

        if (width > 0 && height > 0) {
            url += "?width=$width&height=$height"
        }

        val bitmap = memoryCache.get(url)

        if (bitmap != null) {
            return bitmap
        } else {
            if (!pendingTargets.containsKey(url)) {
                val target = EpgImageTarget(url, width, height)

                pendingTargets.put(url, target)

                com.bumptech.glide.Glide
                    .with(epgView.context)
                    .asBitmap()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .load(url)
                    .into(target)
            }
        }

        return null
    }

    /**
     * After clearing, a later loadImage can start a new request for the same key, and targets
     * already in flight still put their result into memoryCache.
     */
    fun clearPendingTargets() {
        pendingTargets.clear()
    }

    inner class EpgImageTarget internal constructor(
        private val imageUrl: String,
        width: Int,
        height: Int) : SimpleTarget<Bitmap>(width, height) {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Storing before invalidating ensures the layout pass triggered next finds the bitmap.
            memoryCache.put(imageUrl, resource)

            epgView.invalidateLayout()

            pendingTargets.remove(imageUrl)
        }

        override fun onLoadFailed(placeholder: Drawable?) {
            super.onLoadFailed(placeholder)

            // On failure nothing is cached, and removing the key lets the next loadImage call
            // retry.
            pendingTargets.remove(imageUrl)
        }
    }

    /**
     * Because sizeOf returns bytes, the maxSize passed in is a byte budget, not an entry count.
     */
    inner class BitmapMemoryCache internal constructor(size: Int) : LruCache<String, Bitmap>(size) {

        override fun sizeOf(key: String, value: Bitmap): Int {
            return value.byteCount
        }
    }
}
