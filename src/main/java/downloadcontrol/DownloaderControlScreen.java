package downloadcontrol;

import app.analytics.BaseEventTracker;
import listeners.DownloadControlListener;

/**
 * Tracks what is done with the downloader control view: its menu actions, and the downloads it
 * starts and resumes (as the presenter's listener). Each event carries the view name as its
 * action and the asset id as its label.
 */
public final class DownloaderControlScreen extends BaseEventTracker implements DownloadControlListener {
    /**
     * Shared instance; the screen holds only its constant view name.
     */
    public static final DownloaderControlScreen INSTANCE = new DownloaderControlScreen();

    public String getViewName() {
        return VIEW_NAME;
    }

    /**
     * Tracks the "go_to_download_list" action for this view.
     */
    public void openDownloadList() {
        // Reports this screen's view name with the action.
        trackEvent(getViewName(), "go_to_download_list", null, null);
    }

    public void trackRenewLicense(String assetId) {
        trackEvent(getViewName(), "renew_license", assetId, null);
    }

    public void trackPause(String assetId) {
        trackEvent(getViewName(), "pause_download", assetId, null);
    }

    public void trackDelete(String assetId) {
        trackEvent(getViewName(), "delete_download", assetId, null);
    }

    @Override
    public void onDownloadStarted(String assetId) {
        trackEvent(getViewName(), "start_download", assetId, null);
    }

    @Override
    public void onDownloadResumed(String assetId) {
        trackEvent(getViewName(), "resume_download", assetId, null);
    }

    private static final String VIEW_NAME = "DownloaderControlView";


}
