package app.media

import a7.j_2
import android.graphics.drawable.Drawable
import h6.a_2
import j6.q_2
import z6.e_2

/**
 * A Glide listener that is to be notified when Glide has entirely failed to load a resource.
 */
class FailureListener(
    private val failed: () -> Unit
) : e_2<Drawable> {
    /**
     * Success needs no handling, so false is returned.
     */
    override fun a(
        resource: Drawable,
        model: Any,
        target: j_2<Drawable>,
        dataSource: a_2,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    /**
     * The callback runs on each failure reported here, then true is returned.
     */
    override fun b(
        exception: q_2?,
        model: Any?,
        target: j_2<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        failed()
        return true
    }
}
