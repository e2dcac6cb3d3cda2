/*
 * Concrete binding for a tabbed track picker with subtitle, audio and quality tabs. It maps eleven
 * slots, passes ten views to TabbedSettingsBinding, keeps the outer container itself, and on the
 * first binding pass tints the container and sets the header's text and colour. No variables or
 * observable fields are bound, so the dirty bit 0x1 set by invalidateAll() is the only trigger for
 * executeBindings() to restyle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

public class TrackPickerBinding extends TabbedSettingsBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Nine views are found by id into slots 2 to 10, including the platform tabs and
        // tabcontent ids that a TabHost looks up. Only slots 0 and 1 come from binding tags.
        sViewsWithIds.put(ViewIds.trackPickerTabHost, 2);
        sViewsWithIds.put(android.R.id.tabs, 3);
        sViewsWithIds.put(android.R.id.tabcontent, 4);
        sViewsWithIds.put(ViewIds.trackPickerTabSubtitle, 5);
        sViewsWithIds.put(ViewIds.trackPickerSubtitleRadioGroup, 6);
        sViewsWithIds.put(ViewIds.trackPickerTabAudio, 7);
        sViewsWithIds.put(ViewIds.trackPickerAudioRadioGroup, 8);
        sViewsWithIds.put(ViewIds.trackPickerTabQuality, 9);
        sViewsWithIds.put(ViewIds.trackPickerQualityRadioGroup, 10);
    }
    // views
    public final LinearLayout container;
    /**
     * Starts with every bit set until the constructor's invalidateAll() narrows it to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public TrackPickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the container at 0, the header at 1 and the id-mapped views at 2 to 10.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public TrackPickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow TabbedSettingsBinding's parameter order, not slot order. For example, the
        // tab content FrameLayout from slot 4 goes first.
        super(bindingComponent, root, 0
                , ((FrameLayout) bindings[4])
                , ((TabWidget) bindings[3])
                , ((RadioGroup) bindings[8])
                , ((BradatraTextView) bindings[1])
                , ((RadioGroup) bindings[10])
                , ((RadioGroup) bindings[6])
                , ((ScrollView) bindings[7])
                , ((TabHost) bindings[2])
                , ((ScrollView) bindings[9])
                , ((ScrollView) bindings[5])
        );
        // The root must be a LinearLayout.
        this.container = ((LinearLayout) bindings[0]);
        this.container.setTag(null);
        // Only the container and the header came from tags, so only they are cleared.
        this.headerText.setTag(null);
        setRootTag(root);
        // Last step, so the first pass sees container and headerText assigned.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing in one locked step keeps a racing invalidateAll() from being
            // lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                    // The container tint and the header colour are applied once, on the first pass
                    // after invalidateAll().
                    BindingAdapters.tintViewBackgroundColor(this.container, this.container.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
                    // The header shows the done_title text, the same key MessageContainerBinding
                    // uses for its title.
                    BindingAdapters.customTextResource(this.headerText, "done_title");
                    // The header uses primary_color, while the container uses
                    // secondary_tint_0_theme_color.
                    BindingAdapters.customTextColor(this.headerText, this.headerText.getResources().getString(StringResourceIds.primary_color));
        }
    }
}
