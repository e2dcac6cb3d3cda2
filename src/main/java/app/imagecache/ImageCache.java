/*
 * Callbacks for receiving a stream URL and a selected video.
 */
package app.imagecache;

import com.bradatra.android.mamo.api.model.ViewableInterface;

public interface ImageCache {
    void onStreamUrl(String streamUrl);

    void onVideoSelected(ViewableInterface.VideoViewable videoViewable);
}
