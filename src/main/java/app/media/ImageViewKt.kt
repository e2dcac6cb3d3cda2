package app.media

import android.widget.ImageView
import app.imagecache.DiskImageCache
import com.bumptech.glide.Glide
import s6.k_2
import z6.f_2

fun ImageView.loadImage(url: String?) {
    // A null url loads nothing, so the view keeps whatever it already shows.
    url ?: return

    Glide.with(context)
            .load(url)
            .D0(FailureListener {
                // If nothing is cached for this url, the view is left unchanged.
                val bitmap = DiskImageCache.decodeCachedBitmap(context, url)
                if (bitmap != null) setImageBitmap(bitmap)
            })
            .a(f_2.q0())
            .I0(k_2.i())
            .into(this)
}
