/*
 * Receives ad events: a loaded AdsResponse, an error, and an ad's start, pause, skip and click.
 */
package player.ads;

import com.bradatra.api.service.ads.model.AdsResponse;

public interface AdsListener {
    void onAdsLoaded(AdsResponse adsResponse);

    void onAdError();

    void onAdStarted();

    void onAdPaused();

    void onAdSkipped();

    void onAdClicked();
}
