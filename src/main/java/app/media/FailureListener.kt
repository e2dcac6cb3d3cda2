package app.media

import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

/**
 * A Glide listener that is to be notified when Glide has entirely failed to load a resource.
 */
class FailureListener(
    private val failed: () -> Unit
) : RequestListener<Drawable> {
    /**
     * Success needs no handling, so false is returned.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    /**
     * The callback runs on each failure reported here, then true is returned.
     */
    override fun onLoadFailed(
        exception: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        failed()
        return true
    }
}
