package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat

/**
 * Loads drawables by resource id; an id that names no drawable throws.
 */
object DrawableLoader {

    // A drawable of this app, through AppCompat so that vector drawables load on every API level.
    fun loadDrawable(context: Context, @DrawableRes id: Int): Drawable =
        checkNotNull(AppCompatResources.getDrawable(context, id)) { "Invalid resource ID: $id" }

    // A drawable of another package, from that package's resources with this context's theme.
    fun getDrawable(context: Context, resources: Resources, @DrawableRes id: Int): Drawable =
        checkNotNull(ResourcesCompat.getDrawable(resources, id, context.theme)) { "Invalid resource ID: $id" }
}
