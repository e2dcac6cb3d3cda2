/*
 * Wraps the download-section layout, which has a downloader control and a title text view, plus a
 * localization database field for subclasses to use through setDatabase. The static inflate
 * methods inflate that layout through ViewDataBinding.inflateInternal and cast the result to this
 * type. The layout's binding must therefore be a subclass of this class, or the cast throws
 * ClassCastException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources2.LayoutIds;

import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.downloads.ui.downloaderControl.DownloaderControlView;

/**
 * Binding class for viewable_action_download_section
 *
 */
public abstract class DownloadSectionBinding extends androidx.databinding.ViewDataBinding {
    public final DownloaderControlView downloaderControl;
    public final BradatraTextView downloadTitle;
    /**
     * The constructor does not set this field, so it is null until something assigns it.
     */
    public LocalizedStringDatabase localizationDatabase;

    public DownloadSectionBinding(Object bindingComponent, View root, int localFieldCount, DownloaderControlView downloaderControl, BradatraTextView downloadTitle) {
        super(bindingComponent, root, localFieldCount);
        this.downloaderControl = downloaderControl;
        this.downloadTitle = downloadTitle;

    }

    public abstract void setDatabase(LocalizedStringDatabase localizationDatabase);

    /**
     * Delegates with a null binding component. attachToRoot follows LayoutInflater rules: when it
     * is true, the inflated view is added to root.
     */
    public static DownloadSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static DownloadSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (DownloadSectionBinding) inflateInternal(inflater, LayoutIds.viewable_action_download_section, root, attachToRoot, bindingComponent);
    }
}
