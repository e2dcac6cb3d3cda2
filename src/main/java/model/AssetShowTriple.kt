/*
 * Gives the three parts of a downloads-list row readable names, so callers write asset, viewable
 * and count instead of first, second and third.
 */
package model

import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.android.mamo.api.model.ViewableInterface

/**
 * One row of the downloads list: the downloaded asset, the viewable (movie, program or show) it
 * belongs to, and how many downloaded assets that viewable has.
 */
typealias AssetShowTriple = Triple<DownloadedAsset, ViewableInterface?, Int>

val AssetShowTriple.asset: DownloadedAsset
    get() = first

val AssetShowTriple.viewable: ViewableInterface?
    get() = second

val AssetShowTriple.count: Int
    get() = third
