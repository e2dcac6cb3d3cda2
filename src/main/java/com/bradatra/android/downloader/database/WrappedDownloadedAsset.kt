/*
 * Holds an asset's id, title and progress, copied from a DownloadedAsset.
 */
package com.bradatra.android.downloader.database

data class WrappedDownloadedAsset(val assetId: String, val title: String, val progress: Int) {
    constructor(asset: DownloadedAsset) : this(asset.assetId, asset.title, asset.progress)
}
