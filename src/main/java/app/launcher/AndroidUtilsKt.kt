/*
 * Gathers Android helpers for locating the player's content frame on screen, checking device
 * traits such as orientation, picture-in-picture support and tablet layout, launching the player,
 * browser, dialer, navigation and web activities, and hashing text to MD5 hex. The player
 * launchers start an activity and then turn off its transition through overridingActivity.
 * playerContentRect writes into the one shared scratchRect, so its results are only valid until
 * the next call.
 */
package app.launcher

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import app.cast.BaseCastActivity
import app.theme.ConfigProvider
import app.display.ScreenMetrics
import app.player2.ActionParameters
import app.player.PlayerHost
import app.resources4.BoolResIds
import app.settings.menu.getNavigationActivity
import app.text.getScreenLocation
import com.bradatra.android.mamo.ui.WebActivity
import com.bradatra.android.mamo.ui.player.PlayerActivity
import com.bradatra.android.player.BradatraPlayerView
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

// Shared instance returned by playerContentRect
internal val scratchRect = Rect()

internal val PlayerHost.playerContentRect: Rect
    get() {
        // Every call returns the same shared Rect, so a caller holding the result sees it change
        // on the next call; when the host is not a BradatraPlayerView it keeps the bounds from the
        // previous call.
        val rect = scratchRect
        (this as? BradatraPlayerView)?.let { playerView ->
            val playerFrame = playerView.getPlayerContentFrame()
            // The frame's own size sets the rect's extent; its position is applied afterwards by
            // the offset.
            val width = playerFrame.width
            val height = playerFrame.height
            rect.set(0, 0, width, height)
            // Moves the frame-sized rect from the origin to where the frame sits, as given by
            // getScreenLocation.
            rect.offset(
                playerFrame.getScreenLocation().first,
                playerFrame.getScreenLocation().second
            )
        }
        return rect
    }

fun Context.isLandscape(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Returns false below Android O or when the device lacks the picture-in-picture feature. Otherwise
 * it returns true only when a pip setting exists, read from getFeatures first and from the
 * config's features when that is null.
 */
fun Context.isPipSupported() = when {
    Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> false
    !packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) -> false
    else -> (ConfigProvider.getFeatures(this)?.pip
        ?: ConfigProvider.getConfig(this).features.pip) != null
}

fun isTablet(context: Context): Boolean {
    // Reads a boolean resource, so the answer follows whichever resource qualifiers match the
    // current device.
    return context.resources.getBoolean(BoolResIds.isTablet)
}

// The two screen dimensions are equal
fun Context.isSquareScreen() = ScreenMetrics.screenWidth(this) == ScreenMetrics.screenHeight(this)

fun startPlayerFromActivity(
    activity: BaseCastActivity,
    titleId: String?,
    playerProperties: ActionParameters,
    type: String
) {
    activity.apply {
        startActivity(
            PlayerActivity.createIntentFromActivity(
                this,
                titleId,
                playerProperties,
                type)
        )
        // Passing 0 for both enter and exit animations makes the player appear without a
        // transition; this must run right after startActivity.
        overridePendingTransition(0, 0)
    }
}

fun Context.startPlayer(
    titleId: String?,
    playerProperties: ActionParameters,
    type: String?
) {
    startActivity(
        PlayerActivity.createIntent(
            this,
            titleId,
            playerProperties,
            type)
    )
    // When no Activity is found the transition is left as it is.
    with(overridingActivity()) {
        this?.overridePendingTransition(0, 0)
    }
}

fun Context.startPlayerForResult(
    titleId: String?,
    playerProperties: ActionParameters,
    activityResultLauncher: ActivityResultLauncher<Intent>,
    type: String?
) {
    // Starting through the launcher sends the player's result to the callback registered with that
    // launcher.
    activityResultLauncher.launch(
        PlayerActivity.createIntent(
            this,
            titleId,
            playerProperties,
            type
        )
    )
    with(overridingActivity()) {
        this?.overridePendingTransition(0, 0)
    }
}

fun String.md5Hex(): String? {
    return try {
        val messageDigest = MessageDigest.getInstance("MD5")
        val digest = messageDigest.digest(toByteArray(kotlin.text.Charsets.UTF_8))
        val sb = StringBuffer()
        for (b in digest) {
            // Masking with 0xFF makes the byte unsigned and OR-ing 0x100 forces three hex digits,
            // so dropping the first keeps two with any leading zero. For example, byte -1 gives
            // 0x1FF, "1ff", then "ff"; byte 5 gives 0x105, "105", then "05".
            sb.append(Integer.toHexString(b.toInt() and 0XFF or 0X100).substring(1, 3))
        }
        sb.toString()
    } catch (e: NoSuchAlgorithmException) {
        // A missing MD5 provider yields null instead of an exception.
        null
    } catch (e: UnsupportedEncodingException) {
        null
    }
}

fun Context.openUrl(
    url: String
) {
    var intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // If nothing handles the plain view intent, it is rebuilt with the browsable category and the
    // new-task flag and started anyway.
    if (intent.resolveActivity(packageManager) == null) {
        intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
    startActivity(intent)
}

fun Context.dialNumber(
    url: String
) {
    // The "tel:" scheme is added here, so callers pass only the number; if no dialer resolves,
    // nothing happens.
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$url"))
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

fun Context.openNavigation() {
    // The navigation setting comes from getFeatures when present and from the config otherwise,
    // and is then mapped to an activity class.
    val navigationActivity = (ConfigProvider.getFeatures(this)?.navigation
        ?: ConfigProvider.getConfig(this).features.navigation)
        ?.getNavigationActivity()
    val intent = Intent(this, navigationActivity).apply {
        // Together these flags reuse an existing navigation activity in the task, clearing the
        // activities above it, rather than stacking a new copy.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
    startActivity(intent)
}

fun Context.openWebPage(url: String) {
    val intent = Intent(this, WebActivity::class.java).apply {
        putExtra("intent.extra.url", url)
    }
    startActivity(intent)
}

// Activity behind this context, if any
private fun Context.overridingActivity(): Activity? {
    return when (this) {
        is Activity -> this
        else -> (this as ContextWrapper).baseContext as? Activity
    }
}
