/*
 * Keeps typed references to a header section's views: the header image, two text views, two lock
 * indicators and a progress bar. Subclass constructors pass them in after mapping the tree. The
 * static inflate gives callers an entry point that needs no subclass name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutIds;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.purchase.views.LockViewETS;

/**
 * Binding class for viewable_header_image_section: the header image, its labels, the lock icons and
 * the loading bar.
 */
public abstract class HeaderImageBinding extends ViewDataBinding {
    public final ImageView headerIv;
    public final BradatraTextView headerLabelTv;
    public final BradatraTextView subtitleText;
    public final ImageView lockIcon;
    public final LockViewETS newLockIcon;
    public final ProgressBar progress;

    public HeaderImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView headerIv,
                              BradatraTextView headerLabelTv, BradatraTextView subtitleText, ImageView lockIcon,
                              LockViewETS newLockIcon, ProgressBar progress) {
        super(bindingComponent, root, localFieldCount);
        this.headerIv = headerIv;
        this.headerLabelTv = headerLabelTv;
        this.subtitleText = subtitleText;
        this.lockIcon = lockIcon;
        this.newLockIcon = newLockIcon;
        this.progress = progress;
    }

    /**
     * Delegates to the library's inflateInternal with the layout id viewable_header_image_section
     * and the default binding component. When attachToRoot is true the new view is added to root;
     * otherwise root, which may be null, only shapes its layout parameters.
     */
    public static HeaderImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, LayoutIds.viewable_header_image_section, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
