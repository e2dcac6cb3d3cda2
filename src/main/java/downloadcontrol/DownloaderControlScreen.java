package downloadcontrol;

import app.analytics.BaseEventTracker;

public final class DownloaderControlScreen extends TrackedScreen {
    /**
     * Shared instance; the screen holds only its constant view name.
     */
    public static final DownloaderControlScreen INSTANCE = new DownloaderControlScreen();

    @Override
    public String getViewName() {
        return VIEW_NAME;
    }

    /**
     * Tracks the "go_to_download_list" action for this view.
     */
    public void openDownloadList() {
        // Reports this screen's view name with the action.
        BaseEventTracker.trackAction(this, getViewName(), "go_to_download_list", null, null, 12, null);
    }

    private static final String VIEW_NAME = "DownloaderControlView";


}
