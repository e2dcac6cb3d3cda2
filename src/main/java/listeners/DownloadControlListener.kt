/*
 * Callbacks that tell a listener which asset's download started or resumed.
 */
package listeners

/**
 * Told when the downloader control starts a new download or resumes an existing one.
 */
interface DownloadControlListener {
    fun onDownloadStarted(assetId: String)

    fun onDownloadResumed(assetId: String)
}
