/*
 * Holds ads for playback in first-in, first-out order; setAds refills it and next removes the
 * head, throwing when it is empty.
 */
package ads

import app.ads.AdData
import java.util.ArrayDeque

internal class AdQueue {
    private val items: ArrayDeque<AdData> = ArrayDeque()

    fun hasItems(): Boolean {
        return !items.isEmpty()
    }

    fun setAds(adList: List<AdData>) {
        items.clear()

        val adListWithMediaFiles = ArrayList<AdData>()

        for (ad in adList) {
            if(ad.mediaUrl != null) {
                adListWithMediaFiles.add(ad)
            }
        }

        items.addAll(adListWithMediaFiles)

        // If no ad has a media URL, the first ad is kept anyway, so an empty adList makes first()
        // throw.
        if (items.isEmpty()) {
            items.add(adList.first())
        }
    }

    fun next(): AdData {
        return items.pop()
    }
}
