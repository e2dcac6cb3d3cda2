/*
 * Builds the Cast MediaInfo sent to a receiver for one DASH stream. A JSONObject customData
 * collects credentials, the sender device id, the primary locale, NLS values and, when present,
 * the viewable id and initial track languages. A generic MediaMetadata holds the title, a
 * localized "casting to device" subtitle and up to two images. Both go into a MediaInfo builder
 * keyed by the asset id, with a live or buffered stream type.
 */
package app.cast

import android.content.Context
import android.net.Uri
import app.cast2.CastActiveTracks
import app.cast2.CastMetadata
import bradatra.sdk.DeviceIdProvider
import app.localization.getStringByResourceId
import app.text.getPrimaryLocale
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.R
import com.google.android.gms.common.images.WebImage
import org.json.JSONObject

/**
 * [CastMediaInfoFactory] is used to build MediaInfo objects.
 */

object CastMediaInfoFactory {

    /**
     * These strings are the customData keys exactly as the receiver reads them, so renaming any
     * one changes what the receiver gets.
     */
    private const val KEY_ENTITLEMENT_ID = "entitlementId"
    private const val KEY_AUTHORIZATION_KEY = "authorizationKey"
    private const val KEY_ACCESS_TOKEN = "accessToken"
    private const val KEY_VIEWABLE_ID = "viewableId"
    private const val KEY_LOCALE = "locale"
    private const val KEY_SENDER_DEVICE_ID = "senderDeviceId"
    private const val KEY_NLS_DEVICE_ID = "kGCKMetadataNlsKeyDeviceID"
    private const val KEY_NLS_OPTOUT = "kGCKMetadataNlsKeyOptout"
    private const val KEY_INITIAL_AUDIO_TRACK_LANGUAGE = "initialAudioTrackLanguage"
    private const val KEY_INITIAL_TEXT_TRACK_LANGUAGE = "initialTextTrackLanguage"
    private const val DASH_MIME_TYPE = "application/dash+xml"

    fun buildMediaInfo(
        context: Context,
        deviceName: String?,
        castMetadata: CastMetadata,
        entitlementToken: String,
        authorizationKey: String,
        accessToken: String,
        nlsDeviceId: String?,
        nlsOptout: String?,
        activeTracks: CastActiveTracks?
    ): MediaInfo {

        val customData = JSONObject()
        customData.put(KEY_ENTITLEMENT_ID, entitlementToken)
        customData.put(KEY_AUTHORIZATION_KEY, authorizationKey)
        customData.put(KEY_ACCESS_TOKEN, accessToken)
        customData.put(KEY_SENDER_DEVICE_ID, DeviceIdProvider.getDeviceId(context))
        customData.put(KEY_LOCALE, context.resources.getPrimaryLocale())
        // With org.json, putting a null value removes the key, so a null nlsDeviceId or nlsOptout
        // leaves that key out of customData.
        customData.put(KEY_NLS_DEVICE_ID, nlsDeviceId)
        customData.put(KEY_NLS_OPTOUT, nlsOptout)

        // Optional fields are written only when non-null, so a missing viewable id or track
        // language never appears as a key.
        if (castMetadata.viewableId != null)
            customData.put(KEY_VIEWABLE_ID, castMetadata.viewableId)

        // A null activeTracks adds neither language key; a non-null one can still add none, one or
        // both.
        if (activeTracks != null) {
            if (activeTracks.audioLanguage != null)
                customData.put(KEY_INITIAL_AUDIO_TRACK_LANGUAGE, activeTracks.audioLanguage)

            if (activeTracks.subtitleLanguage != null)
                customData.put(KEY_INITIAL_TEXT_TRACK_LANGUAGE, activeTracks.subtitleLanguage)
        }

        val mediaMetadata = MediaMetadata(
            MediaMetadata.MEDIA_TYPE_GENERIC
        )

        mediaMetadata.putString(
            MediaMetadata.KEY_TITLE,
            castMetadata.title.toString()
        )

        // The subtitle is the localized casting-to-device template filled in with deviceName
        // through String.format.
        mediaMetadata.putString(
            MediaMetadata.KEY_SUBTITLE,
            String.format(
                context.getStringByResourceId(R.string.cast_casting_to_device),
                deviceName
            )
        )

        // The poster is added before the backdrop, and each only when its URL is non-null, so the
        // metadata carries zero, one or two images in that order.
        castMetadata.largePosterUrl?.let { posterUrl ->
            mediaMetadata.addImage(WebImage(Uri.parse(posterUrl)))
        }

        castMetadata.backdropUrl?.let { backdropUrl ->
            mediaMetadata.addImage(WebImage(Uri.parse(backdropUrl)))
        }

        // The content id is the asset id and the content type is always DASH; isLive true gives
        // STREAM_TYPE_LIVE, and false gives STREAM_TYPE_BUFFERED.
        return MediaInfo.Builder(castMetadata.assetId)
            .setCustomData(customData)
            .setMetadata(mediaMetadata)
            .setContentType(DASH_MIME_TYPE)
            .setStreamType(
                if (castMetadata.isLive)
                    MediaInfo.STREAM_TYPE_LIVE
                else
                    MediaInfo.STREAM_TYPE_BUFFERED
            )
            .build()
    }
}
