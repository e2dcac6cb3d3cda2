/*
 * Returns the Ad's adId unchanged; no other field takes part.
 */
package ads

import com.bradatra.api.service.ralnetix.model.Ad

/**
 * The id under which an ad is measured: the ad's own id.
 */
object AdAssetIds {
    fun fromAd(ad: Ad): String = ad.adId
}
