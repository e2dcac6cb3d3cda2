/*
 * Kotlin extension helpers for common app chores: alert, error and retry dialogs, string and HTML
 * conversion, drawable lookup and tinting, locale and version lookup, session checks, WebView URL
 * placeholders and LiveData observation. The three dialog builders share findActivity so they can
 * skip a finishing activity. The AppInfo object forwards to the same extensions for callers that
 * use static-style calls.
 */
package app.text

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.Html
import android.view.ContextThemeWrapper
import android.webkit.WebView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.utils.Extra
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The positive button is always set, and the negative one only when negativeText is non-null.
 * cancelAction runs on a cancel such as a back press or an outside touch, not on button clicks.
 */
fun Context.showAlertDialog(
    title: String,
    message: String,
    positiveAction: (() -> Unit)? = null,
    positiveText: String? = getStringByResourceId(android.R.string.ok),
    negativeAction: (() -> Unit)? = null,
    negativeText: String? = null,
    cancelAction: (() -> Unit)? = null,
) {
    // Returns without showing anything if the host activity is finishing. If no activity is found,
    // for example with an application context, the dialog is still shown.
    findActivity()?.apply {
        if (isFinishing) return
    }
    val builder: AlertDialog.Builder = AlertDialog.Builder(this)
    builder.setTitle(title)
    builder.setMessage(message)
    builder.setPositiveButton(
        positiveText
    ) { _: DialogInterface?, _: Int -> positiveAction?.invoke() }

    negativeText?.let {
        builder.setNegativeButton(
            negativeText
        ) { _: DialogInterface?, _: Int -> negativeAction?.invoke() }
    }

    builder.setOnCancelListener { cancelAction?.invoke() }
    builder.show()
}


fun Context.showErrorDialog(errorTitle: String, errorMsg: String) {
    findActivity()?.apply {
        if (isFinishing) return
    }
    AlertDialog.Builder(this)
        .setTitle(errorTitle)
        .setMessage(errorMsg)
        .setPositiveButton(android.R.string.ok, null).show()
}


/**
 * Both buttons are always present. A cancel by back press calls neither callback.
 */
fun Context.showRetryDialog(
    errorTitle: String,
    errorMsg: String,
    retryAction: () -> Unit,
    cancelAction: () -> Unit,
) {
    findActivity()?.apply {
        if (isFinishing) return
    }
    AlertDialog.Builder(this)
        .setTitle(errorTitle)
        .setMessage(errorMsg)
        .setPositiveButton(
            getStringByResourceId(StringResourceIds.error_retry)
        ) { _, _ ->
            retryAction()
        }
        .setNegativeButton(
            getStringByResourceId(android.R.string.cancel)
        ) { _, _ ->
            cancelAction()
        }
        .show()
}

fun String.createExtra(value: String?) =
    Extra(this, value)

fun String.stripTrailingSlash(): String {
    val pattern = "/$"
    return replace(pattern.toRegex(), "")
}

/**
 * Caps the font scale at 1.0 and keeps smaller scales: 1.3 becomes 1.0, while 0.85 is kept.
 */
fun Context.withNormalFontScale(): Context {
    val configuration: Configuration = resources.configuration
    if (configuration.fontScale > 1.0f) {
        configuration.fontScale = 1.0f
    }
    return createConfigurationContext(configuration)
}


/**
 * Unwraps only one ContextThemeWrapper layer, so a deeper nesting or any other wrapper gives null.
 */
fun Context.findActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextThemeWrapper -> baseContext as? Activity
        else -> null
    }
}

/**
 * Throws NullPointerException when no session is stored, before any session-dependent work runs.
 */
fun Context.requireSession() {
    if (SharedPreferencesHelper.getSession(this) == null) {
        throw NullPointerException("User session is null")
    }
}

/**
 * Truncates rather than rounds: 1999 ms gives 1.
 */
fun currentEpochSeconds(): Long {
    return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
}

fun String.fromHtmlText(): CharSequence {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}

fun Context.getDrawableCompat(@DrawableRes resId: Int): Drawable? {
    return ContextCompat.getDrawable(this, resId)
}

/**
 * Throws IllegalStateException with this file's message when the fragment has no context.
 */
fun Fragment.requireContext(): Context {
    return this.context ?: throw IllegalStateException(ErrorMsgNullContext)
}


private const val ErrorMsgNullContext = "Context was null, when using strict context"

fun Resources.getPrimaryLocale(): Locale {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        configuration.locales[0]
    } else {
        @Suppress("DEPRECATION")
        configuration.locale
    }
}

/**
 * drawableRes must resolve to a layer-list that contains layerId, or the cast or the layer call
 * throws. MULTIPLY scales that layer's channels by the color, so white areas take the color and
 * black stays black.
 */
fun Context.tintLayerDrawable(
    @DrawableRes drawableRes: Int,
    @IdRes layerId: Int,
    @ColorInt color: Int
): Drawable {
    val drawable = getDrawableCompat(drawableRes) as LayerDrawable
    drawable.findDrawableByLayerId(layerId)
        .setColorFilter(color, PorterDuff.Mode.MULTIPLY)

    return drawable
}


/**
 * Returns an empty string when the package lookup throws NameNotFoundException.
 */
fun Context.getAppVersionName(): String = try {
    packageManager.getPackageInfo(packageName, 0).versionName!!
} catch (e: PackageManager.NameNotFoundException) {
    ""
}

fun Collection<*>?.isNullOrEmpty(): Boolean =
    this == null || isEmpty()


/**
 * Every placeholder occurrence is replaced, ignoring case: "/u/[userid]" with user "42" becomes
 * "/u/42". Without a session or a contentId, the matching placeholder stays in the URL.
 */
fun WebView.loadUrlWithIds(url: String, contentId: String? = null) {
    val userId = SharedPreferencesHelper.getSession(context)?.userId

    //Replace User Identifier in URL
    var endUrl = if (userId != null) url.replace("[UserID]", userId, true) else url

    //Replace Content Identifier in URL
    if (contentId != null) {
        endUrl = endUrl.replace("[ContentID]", contentId, true)
    }
    loadUrl(endUrl)
}


/**
 * Binds the observer to this owner's lifecycle, so it gets values only while active.
 */
fun <T> LifecycleOwner.observeWith(liveData: LiveData<T>, observer: (T) -> Unit) =
    liveData.observe(this) { observer(it) }


/**
 * [ "a", null, " ", "b" ] gives "a, b". A null iterable gives null, and an all-blank one gives an
 * empty string.
 */
fun Iterable<String?>?.joinNonBlank(separator: String = ", "): String? {
    return this?.filter { it.isNullOrBlank().not() }?.joinToString(separator)
}

/**
 * Static-form access to the functions of this file, for callers that call them as AppInfo.x(...).
 */
object AppInfo {
    fun createExtra(key: String, value: String?) = key.createExtra(value)

    fun fromHtmlText(text: String): CharSequence = text.fromHtmlText()

    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? = context.getDrawableCompat(resId)

    /**
     * Same call as getDrawable. The two version getters and the three join methods also share one
     * implementation each.
     */
    fun loadDrawable(context: Context, @DrawableRes resId: Int): Drawable? = context.getDrawableCompat(resId)

    fun getCurrentTime(): Long = currentEpochSeconds()

    fun getAppVersion(context: Context): String = context.getAppVersionName()

    fun getVersionName(context: Context): String = context.getAppVersionName()

    fun joinNonBlank(values: Iterable<String?>?, separator: String = ", "): String? = values.joinNonBlank(separator)

    fun join(values: Iterable<String?>?, separator: String = ", "): String? = values.joinNonBlank(separator)

    fun joinValues(values: Iterable<String?>?, separator: String = ", "): String? = values.joinNonBlank(separator)

    /**
     * The default positiveText is read through the given context.
     */
    fun showDialog(
        context: Context,
        title: String,
        message: String,
        positiveAction: (() -> Unit)? = null,
        positiveText: String? = context.getStringByResourceId(android.R.string.ok),
        negativeAction: (() -> Unit)? = null,
        negativeText: String? = null,
        cancelAction: (() -> Unit)? = null,
    ) = context.showAlertDialog(title, message, positiveAction, positiveText, negativeAction, negativeText, cancelAction)
}
