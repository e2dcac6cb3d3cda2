/*
 * Keeps header and poster images of a selected video as files in the app's external media/images
 * directory, one file per URL-encoded image address. onVideoSelected passes URLs to cacheImage,
 * which starts an asynchronous Glide bitmap load only when no file exists yet. SaveBitmapTarget
 * writes the result as JPEG when the load finishes. decodeCachedBitmap reads the same path back,
 * so it gets null if the write has not happened yet or external storage is missing.
 */
package app.imagecache

import com.bumptech.glide.request.target.SimpleTarget
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.Glide
import com.bradatra.android.mamo.api.model.ViewableInterface
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import app.text.AppLogger
import bradatra.sdk.Logger

class DiskImageCache(
    private val context: Context
) : ImageCache {
    companion object {
        private const val MEDIA_DIR = "media"
        private const val IMAGES_DIR = "images"

        /**
         * Encodes the whole URL so that it forms a single file name. For example, "a/b c" becomes
         * "a%2Fb+c", so slashes cannot create subdirectories.
         */
        private fun imageFileFor(context: Context, imageUrl: String): File? {
            val imagesDir = mediaImagesDirFor(context)
            return if (imagesDir != null) {
                File("${imagesDir.path}/${URLEncoder.encode(imageUrl, "utf-8")}")
            } else null
        }

        private fun mediaImagesDirFor(context: Context): File? {
            // getExternalFilesDir returns null when external storage is not available, and every
            // caller treats a null here as having no cache.
            val mediaDir = context.getExternalFilesDir(MEDIA_DIR)
            return if (mediaDir != null) {
                File("${mediaDir.path}/$IMAGES_DIR")
            } else null
        }

        fun decodeCachedBitmap(context: Context, imageUrl: String): Bitmap? {
            val imageFile = imageFileFor(context, imageUrl)
            val imageExists = imageFile?.exists() ?: false
            if (imageExists) {
                return BitmapFactory.decodeFile(imageFile?.path)
            }
            return null
        }
    }

    override fun onStreamUrl(imageUrl: String) {
        // deleteOnExit only asks for removal when the VM exits, so the file stays readable until
        // then.
        imageFileFor(context, imageUrl)?.deleteOnExit()
    }

    override fun onVideoSelected(videoViewable: ViewableInterface.VideoViewable) {
        AppLogger.debug(this, "downloading images for movie: ${videoViewable.title}")
        val headerImage = videoViewable.headerImage
        if (headerImage != null) {
            cacheImage(headerImage)
            // An episode takes its show's poster. A null show or poster reaches cacheImage as
            // null, and cacheImage skips it.
            val poster = when (videoViewable) {
                is ViewableInterface.VideoViewable.Episode -> {
                    videoViewable.show?.poster
                }
                else -> {
                    videoViewable.poster
                }
            }
            cacheImage(poster)
        }
    }

    private fun cacheImage(imageUrl: String?) {
        val mediaImagesDir = mediaImagesDirFor(context)
        if (mediaImagesDir != null) {
            if (!mediaImagesDir.exists()) {
                // mkdir creates only this last level, because the media parent directory comes
                // from getExternalFilesDir.
                mediaImagesDir.mkdir()
            }
            if (imageUrl != null) {
                val imageFile = imageFileFor(context, imageUrl)
                // Existing files are never reloaded, so a cached image keeps its first downloaded
                // content.
                if (imageFile != null && !imageFile.exists()) {
                    Glide.with(context).asBitmap().load(imageUrl).into(
                        SaveBitmapTarget(
                            imageFile.path
                        )
                    )
                }
            }
        }
    }

    // Writes the loaded bitmap as a JPEG to the given file path
    private class SaveBitmapTarget(
        private val imagePath: String
    ) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            try {
                val fileOutStream = FileOutputStream(imagePath)
                // 100 is the highest JPEG quality setting, and the file is written as JPEG
                // whatever format the source image had.
                resource.compress(Bitmap.CompressFormat.JPEG, 100, fileOutStream)
                fileOutStream.flush()
                fileOutStream.close()
            } catch (e: Exception) {
                Logger.logException("DownloadBitmapTask", e)
            }
        }
    }
}
