/*
 * Extension properties on a stored downloaded asset: one turns its license expiration into a count
 * of days, and the others parse its serialized metadata JSON as a movie, program or show with the
 * shared excluding Gson instance.
 */
package app.media

import app.text.currentEpochSeconds
import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.android.mamo.api.internal.MamoGsonFactory
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.google.gson.JsonSyntaxException
import java.util.concurrent.TimeUnit

val DownloadedAsset.licenseDays: Long
    get() {
        val licenseExpirationSeconds = licenseExpiration
        val currentTimeSeconds = currentEpochSeconds()

        val licenseDistanceSeconds = licenseExpirationSeconds - currentTimeSeconds
        val licenseDistanceDays = TimeUnit.SECONDS.toDays(licenseDistanceSeconds)

        // toDays truncates toward zero, so one is added: 36 hours left gives 1 + 1 = 2 days, and
        // 10 seconds left gives 0 + 1 = 1.
        return licenseDistanceDays + 1L
    }

val DownloadedAsset.movie: ViewableInterface.VideoViewable.Movie?
    get() = try {
        MamoGsonFactory.excludingGson
                .fromJson(serializedMetadata, ViewableInterface.VideoViewable.Movie::class.java)
    } catch (exception: JsonSyntaxException) {
        // Malformed JSON is printed and gives null instead of throwing; other exceptions still
        // propagate.
        exception.printStackTrace()
        null
    }

val DownloadedAsset.program: ViewableInterface.VideoViewable.Program?
    get() = try {
        MamoGsonFactory.excludingGson
                .fromJson(serializedMetadata, ViewableInterface.VideoViewable.Program::class.java)
    } catch (exception: JsonSyntaxException) {
        exception.printStackTrace()
        null
    }

/**
 * No exception is caught here, so malformed metadata makes this getter throw.
 */
val DownloadedAsset.show: ViewableInterface.Show
    get() = MamoGsonFactory.excludingGson
            .fromJson(serializedMetadata, ViewableInterface.Show::class.java)
