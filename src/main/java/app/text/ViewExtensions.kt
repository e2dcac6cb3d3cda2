/*
 * Android view helpers: resource lookups, showing or hiding views by content, screen position and
 * touch hit-testing, app bar scroll fraction, one-shot listeners, staggered slide animations of
 * LinearLayout children, keyboard control and Glide image loading. getScreenLocation and
 * isTouchInside both write into one shared top-level array, so each call overwrites the last
 * result held there. The slide helpers build on animateTranslationAlpha and getChildViews, and
 * loadImageWithDimens turns dimension resources into pixel sizes before handing off to loadImage.
 */
package app.text

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.localization.getStringByResourceId
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Shared scratch buffer for getLocationOnScreen, reused by getScreenLocation and isTouchInside so
 * no array is allocated on each call.
 */
val screenLocation = intArrayOf(0, 0)

fun View.getColorCompat(@ColorRes color: Int) = ContextCompat.getColor(context, color)

fun View.getDimensionPixels(dimen: Int) = resources.getDimensionPixelSize(dimen)

fun View.getDimensionFloat(dimen: Int) = resources.getDimensionPixelSize(dimen).toFloat()

fun View.getResourceString(@StringRes stringResource: Int) =
    context.getStringByResourceId(stringResource)

/**
 * Gives -1f when the animated value is not a Float, for example when the animator runs over ints.
 */
fun ValueAnimator.getAnimatedFloat() = animatedValue as? Float ?: -1f

/**
 * A null drawable hides the view without clearing the image it already shows.
 */
fun ImageView.setImageDrawableOrHide(drawable: Drawable?) {
    visibility = if (drawable == null) {
        View.GONE
    } else {
        setImageDrawable(drawable)
        View.VISIBLE
    }
}

/**
 * Null or empty text hides the view and leaves its previous text in place.
 */
fun TextView.setTextOrHide(text: String?) {
    visibility = if (text.isNullOrEmpty()) {
        View.GONE
    } else {
        this.text = text
        View.VISIBLE
    }
}

/**
 * Copies the coordinates out into a Pair, because the shared array is overwritten by the next
 * call.
 */
fun View.getScreenLocation(): Pair<Int, Int> {
    getLocationOnScreen(screenLocation)
    return screenLocation[0] to
        screenLocation[1]
}

/**
 * Reads the offset from the AppBarLayout.Behavior and uses 0 when there is no such behavior; an
 * offset of -150 with a scroll range of 300 gives 0.5.
 */
fun AppBarLayout.getOffsetProgress() =
    abs((((layoutParams as CoordinatorLayout.LayoutParams).behavior as? AppBarLayout.Behavior)?.topAndBottomOffset?.toFloat()
        ?: 0f) / totalScrollRange)

/**
 * Only the start callback does anything; the listener receives the animator itself rather than the
 * Animator argument.
 */
fun ValueAnimator.doOnAnimationStart(listener: (ValueAnimator) -> Unit) {
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            listener.invoke(this@doOnAnimationStart)
        }

        override fun onAnimationEnd(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    })
}

/**
 * Only the end callback forwards, passing the ValueAnimator this was called on.
 */
fun ValueAnimator.doOnAnimationEnd(listener: (ValueAnimator) -> Unit) {
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animator: Animator) {
            listener.invoke(this@doOnAnimationEnd)
        }

        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    })
}

/**
 * Each call adds a new listener, and none of them is ever removed here.
 */
fun AppBarLayout.addOffsetChangedListener(listener: (Float) -> Unit) {
    addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        notifyOffsetChanged(
            this,
            listener,
            appBarLayout,
            verticalOffset
        )
    })
}

fun notifyOffsetChanged(
    activity: AppBarLayout,
    onOffsetChanged: (Float) -> Unit,
    appBarLayout: AppBarLayout?,
    verticalOffset: Int
) {
    // Fraction collapsed: an offset of -90 with a range of 180 gives 0.5. A range of 0 makes the
    // division give NaN or Infinity.
    val percentageAppBar = abs(verticalOffset.toFloat() / activity.totalScrollRange)
    onOffsetChanged(percentageAppBar)
}

/**
 * Runs the callback on the first layout pass only, then unregisters itself so later layouts don't
 * call it again.
 */
fun View.doOnGlobalLayout(event: (View) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            event(this@doOnGlobalLayout)
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}

/**
 * A null receiver only logs, so callers may pass views that might not be bound.
 */
fun View?.setVisible(visible: Boolean) {
    if (this != null) {
        visibility = if (visible) View.VISIBLE else View.GONE
    } else {
        Log.d("view extension", "view is null")
    }
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.animateTranslationAlpha(
    duration: Long,
    translationX: Float,
    alpha: Float,
    delay: Long,
    isLast: Boolean,
    animationEndCallback: () -> Unit
) = animate()
    .translationX(translationX)
    .alpha(alpha)
    .setDuration(duration)
    .setInterpolator(DecelerateInterpolator())
    .setStartDelay(delay)
    .setListener(object : AnimatorListenerAdapter() {
        // Only the animation flagged as last calls back, so the callback fires once for a whole
        // group of children.
        override fun onAnimationEnd(animation: Animator) {
            if (isLast) {
                animationEndCallback()
            }
        }
    })

/**
 * Every child starts offset by translationXAdjustment (positive from the right, negative from the
 * left) at alpha 0, then moves to 0 and fades in. Start delays grow by the interval, so an
 * interval of 50 gives delays 0, 50 and 100 for three children. With no children the callback
 * never runs.
 */
fun LinearLayout.slideChildrenIn(
    duration: Long,
    animationDelayInterval: Long,
    translationXAdjustment: Int,
    fromRight: Boolean,
    animationEndCallback: () -> Unit,
) {
    var delay = 0L
    getChildViews()
        .forEachIndexed { index, view ->
            val translationX = 0f
            view.translationX =
                translationXAdjustment * if (fromRight) 1f else -1f
            view.alpha = 0f

            view.animateTranslationAlpha(
                duration,
                translationX,
                1f,
                delay,
                index == getChildViews().lastIndex,
                animationEndCallback
            )
            delay += animationDelayInterval
        }
}

/**
 * Each child moves half its width plus half the adjustment and fades to 0: a width of 200 and an
 * adjustment of 40 give 120, or -120 when isLeft.
 */
fun LinearLayout.slideChildrenOut(
    duration: Long,
    animationDelayInterval: Long,
    translationXAdjustment: Int,
    isLeft: Boolean,
    animationEndCallback: () -> Unit,
) {
    var delay = 0L
    getChildViews()
        .forEachIndexed { index, view ->
            val translationX = (isLeft.let { if (it) -1 else 1 }) *
                ((view.width / 2f) + (translationXAdjustment / 2f))

            view.animateTranslationAlpha(
                duration,
                translationX,
                0f,
                delay,
                index == getChildViews().lastIndex,
                animationEndCallback
            )
            delay += animationDelayInterval
        }
}

/**
 * Hides the keyboard through this view's window token, so the view must be attached to a window.
 */
fun View.hideSoftKeyboardFromView() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun Context.hideSoftKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * toggleSoftInput toggles, so if the keyboard is already showing this can hide it.
 */
fun showSoftKeyboard(context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

fun ViewGroup.inflateView(@LayoutRes layoutResId: Int, attachToRoot: Boolean = false): View =
        LayoutInflater.from(context).inflate(layoutResId, this, attachToRoot)

/**
 * Returns a list of the children present at call time; later adds or removes are not reflected in
 * it.
 */
fun ViewGroup.getChildViews() = (0 until
    childCount
).map { getChildAt(it) }

/**
 * Compares raw screen coordinates with strict bounds, so the edges count as outside: a view at x
 * 100 that is 50 wide accepts x from 101 to 149.
 */
fun MotionEvent.isTouchInside(view: View): Boolean {
    view.getLocationOnScreen(screenLocation)
    val x = rawX.toInt()
    val y = rawY.toInt()
    val inside =
        x > screenLocation[0] && x < screenLocation[0] + view.width &&
                y > screenLocation[1] && y < screenLocation[1] + view.height
    return inside
}

/**
 * Hides both the status bar and the navigation bar and lays content out beneath them; sticky
 * immersive mode lets a swipe show the bars for a moment.
 */
fun View.setImmersiveMode() {
    systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
}

/**
 * API 29 and later take a BlendModeColorFilter; older versions use the PorterDuff overload with
 * the same SRC_ATOP mode.
 */
fun Drawable.tintDrawable(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}

/**
 * The typeface is first reset to its normal style, because passing NORMAL to setTypeface on a
 * typeface that is already bold would not remove the bold.
 */
fun TextView.setTextBold(bold: Boolean) {
    setTypeface(
        Typeface.create(
            typeface,
            Typeface.NORMAL
        ),
        if (bold) Typeface.BOLD else Typeface.NORMAL
    )
}

/**
 * Resolves the width and height resources to pixels and uses them as the requested size.
 */
fun ImageView.loadImageWithDimens(
    url: String?,
    widthRes: Int,
    heightRes: Int,
    crop: Boolean = true,
    drawable: Drawable? = null
) {
    loadImage(url, crop, getDimensionPixels(widthRes), getDimensionPixels(heightRes), drawable)
}

/**
 * A supplied drawable takes precedence over the url, and the image is cleared only when both are
 * null. When both target sizes are positive, the url gets a size query: "a.jpg" at 300 by 200
 * becomes "a.jpg?width=300&height=200". Otherwise the view's current width and height are used for
 * the size override.
 */
fun ImageView.loadImage(
    url: String?,
    crop: Boolean = true,
    targetWidth: Int = 0,
    targetHeight: Int = 0,
    drawable: Drawable? = null,
    onResourceReady: ((Drawable) -> Unit)? = null
) {
    if (url == null && drawable == null) {
        setImageDrawable(null)
        return
    }

    val req = (if (drawable == null) {
        if (targetWidth > 0 && targetHeight > 0) {
            "$url?width=$targetWidth&height=$targetHeight"
        } else {
            url
        }
    } else {
        drawable
    }).let {
        // The application context keeps the request from being tied to an activity or fragment
        // lifecycle.
        Glide.with(context.applicationContext)
            .load(it)
            .apply(
                RequestOptions.overrideOf(
                    if (targetWidth > 0 && targetHeight > 0) targetWidth else width,
                    if (targetWidth > 0 && targetHeight > 0) targetHeight else height
                )
            )
            .apply(if (crop) RequestOptions.centerCropTransform() else RequestOptions.fitCenterTransform())
            .transition(DrawableTransitionOptions.withCrossFade())
    }

    // Both listener methods return false, so Glide still puts the image into the view and handles
    // failures itself; the callback only watches.
    onResourceReady?.run {
        req.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ) = false

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                this@run.invoke(resource)
                return false
            }
        })
    }

    req.into(this)
}

/**
 * No size override or scale transform is applied here, only Glide's defaults plus a cross-fade.
 */
fun ImageView.loadImageCropped(url: String?) {
    Glide.with(context.applicationContext)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}
