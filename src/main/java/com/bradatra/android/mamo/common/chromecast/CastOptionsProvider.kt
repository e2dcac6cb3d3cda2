/*
 * Supplies the Cast framework's configuration: getCastOptions builds notification settings,
 * bundles them with a custom image picker and the expanded controller activity into media options,
 * adds launch options, and combines these with a receiver application id into one CastOptions. The
 * receiver id is looked up in the feature config first, then in the full config's features, and
 * only then falls back to the default media receiver. CastImagePicker chooses which of the media's
 * artwork images the framework shows.
 */
package com.bradatra.android.mamo.common.chromecast

import android.content.Context
import app.theme.ConfigProvider
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage
import com.bradatra.android.mamo.ui.splash.SplashActivity

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        // Both actions are listed in the compact-view index array, so play/pause and stop casting
        // also appear in the collapsed notification; tapping the notification opens
        // SplashActivity.
        val notificationOptions = NotificationOptions.Builder()
            .setActions(
                listOf(
                    MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                    MediaIntentReceiver.ACTION_STOP_CASTING
                ),
                intArrayOf(0, 1)
            )
            .setTargetActivityClassName(SplashActivity::class.java.name)
            .build()

        val mediaOptions = CastMediaOptions.Builder()
            .setImagePicker(CastImagePicker())
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(ExpandedCastControlActivity::class.java.name)
            .build()

        // Relaunching if running makes the receiver app restart even when it is already running on
        // the device.
        val launchOptions = LaunchOptions.Builder()
            .setRelaunchIfRunning(true)
            .build()

        return CastOptions.Builder()
            .setLaunchOptions(launchOptions)
            .setReceiverApplicationId(
                // Receiver id from the feature config, else the default media receiver
                (ConfigProvider.getFeatures(context)?.chromecast
                    ?: ConfigProvider.getConfig(context).features.chromecast)?.receiverId
                    ?: CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID
            )
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    override fun getAdditionalSessionProviders(appContext: Context): List<SessionProvider>? = null

    class CastImagePicker : ImagePicker() {

        override fun onPickImage(mediaMetadata: MediaMetadata?, imageHints: ImageHints): WebImage? {
            // Missing metadata or a missing image list counts as zero images, so the null-safe
            // gets below are only reached when at least one image exists.
            val size = mediaMetadata?.images?.size ?: 0

            // For example, with three images a request of type 1 gets images[0] and any other type
            // gets images[1]; with a single image every type gets images[0].
            return if (size == 0)
                null
            else if (size == 1 || 1 == imageHints.type)
                mediaMetadata?.images?.get(0)
            else
                mediaMetadata?.images?.get(1)
        }
    }
}
