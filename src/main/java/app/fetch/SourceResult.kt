package app.fetch

import app.decode.DataSource
import app.decode.ImageSource

/** A fetch result that provides an image source.  */
internal class SourceResult(
    val source: ImageSource,
    /** The image's mime type or 'null' if it could not be determined.  */
    val mimeType: String?,
    val dataSource: DataSource
) : FetchResult() {

    /**
     * Equality is by value over all three fields, so two results with equal parts compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SourceResult &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null mimeType hashes to 0 through Kotlin's nullable hashCode, keeping this consistent
        // with equals.
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
