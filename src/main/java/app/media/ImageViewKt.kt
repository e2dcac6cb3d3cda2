/*
 * Loads a URL into the image view with Glide, center-cropped and cross-faded; a null URL leaves
 * the view untouched, and if Glide fails outright, a bitmap from the disk image cache is shown.
 */
package app.media

import android.widget.ImageView
import app.imagecache.DiskImageCache
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

fun ImageView.loadImage(url: String?) {
    url ?: return

    Glide.with(context)
            .load(url)
            .listener(FailureListener {
                val bitmap = DiskImageCache.decodeCachedBitmap(context, url)
                if (bitmap != null) setImageBitmap(bitmap)
            })
            .apply(RequestOptions.centerCropTransform())
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
}
