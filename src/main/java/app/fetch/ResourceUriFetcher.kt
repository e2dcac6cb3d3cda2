/*
 * Loads images named by android.resource URIs for Coil, from this app's resources or from another
 * installed package's. Factory accepts only URIs with that scheme. fetch then parses the package
 * and numeric id, finds the resource's file path, and branches on the MIME type derived from its
 * file name. Entries typed text/xml are loaded as drawables, and vectors are rasterized to the
 * request's size. Anything else is streamed raw to Coil's decoders, tagged with resource metadata.
 */
package app.fetch

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.decode.ResourceMetadata
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import app.util.DrawableLoader
import app.util.Rasterizer
import app.util.ResourceUtils
import okio.buffer
import okio.source

internal class ResourceUriFetcher(
    private val uri: Uri,
    private val options: Options
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // Resolve the package that contains the resource.
        val packageName = uri.authority?.takeIf { it.isNotBlank() } ?: throwInvalidUri(uri)
        val id = uri.pathSegments.firstOrNull()?.toIntOrNull() ?: throwInvalidUri(uri)

        val resources = if (packageName == options.context.packageName) {
            // Return our resources if the request is from this package.
            options.context.resources
        } else {
            // Otherwise use the PackageManager to resolve the package.
            options.context.packageManager.getResourcesForApplication(packageName)
        }

        // Look up the file path of the resource.
        val type = TypedValue().apply { resources.getValue(id, this, true) }
        // Keeps the text from the last slash onward, slash included. For example,
        // res/drawable/icon.xml becomes /icon.xml, and only that is passed to getMimeType.
        val path = type.string.subSequence(type.string.lastIndexOf('/'), type.string.length).toString()
        val mimeType = ResourceUtils.getMimeType(MimeTypeMap.getSingleton(), path)
        return when {
            // Drawable (vector or bitmap).
            mimeType == "text/xml" -> {
                // Drawables of another package are loaded through that package's resources.
                val drawable = if (packageName == options.context.packageName) {
                    DrawableLoader.loadDrawable(options.context, id)
                } else {
                    DrawableLoader.getDrawable(options.context, resources, id)
                }
                // Vectors have no pixel size of their own, so they are drawn into a bitmap that
                // matches the request's size, scale and config, and the result is marked sampled.
                // Other drawables pass through unchanged with isSampled false.
                val isVector = ResourceUtils.isVectorDrawable(drawable)
                if(isVector) {
                    val bitmap = Rasterizer.rasterize(
                        drawable = drawable,
                        size = options.size,
                        scale = options.scale,
                        allowInexactSize = options.allowInexactSize,
                        config = options.config
                    )

                    DrawableResult(
                        drawable = BitmapDrawable(options.context.resources, bitmap),
                        isSampled = true,
                        dataSource = DataSource.DISK,
                    )
                }
                else {
                    DrawableResult(
                        drawable = drawable,
                        isSampled = false,
                        dataSource = DataSource.DISK,
                    )
                }
            }
            // Raw resource data (bitmap or other encoded image).
            else -> {
                // openRawResource fills value, and its density is carried in the ResourceMetadata
                // alongside the stream.
                val value = TypedValue()
                val input = resources.openRawResource(id, value)
                SourceResult(
                    source = ImageSource(
                        source = input.source().buffer(),
                        context = options.context,
                        metadata = ResourceMetadata(packageName, id, value.density),
                    ),
                    mimeType = mimeType,
                    dataSource = DataSource.DISK,
                )
            }
        }
    }

    /**
     * Returns Nothing, so the elvis branches in fetch can call it in place of a value. error
     * throws IllegalStateException with the URI in the message.
     */
    fun throwInvalidUri(data: Uri): Nothing {
        error("Invalid android.resource URI: $data")
    }

    companion object

    class Factory : Fetcher.Factory<Uri> {

        /**
         * Returns null for any scheme other than android.resource, which lets other fetchers
         * handle the data.
         */
        override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            if (!isApplicable(data)) return null
            return ResourceUriFetcher(data, options)
        }

        private fun isApplicable(data: Uri): Boolean {
            return data.scheme == "android.resource"
        }
    }
}
