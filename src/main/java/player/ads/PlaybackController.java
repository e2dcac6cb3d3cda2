/*
 * Takes PlaybackCallbacks, requests ads by path and AdData, reports a long timestamp, and
 * releases.
 */
package player.ads;

import app.ads.AdData;

public interface PlaybackController {

    void setCallbacks(PlaybackCallbacks callbacks);

    void release();

    void requestAd(String path, AdData adData);

    long getTimestamp();
}
