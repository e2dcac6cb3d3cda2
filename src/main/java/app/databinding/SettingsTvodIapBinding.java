/*
 * Concrete binding for an in-app purchase settings page with no variables. It maps ten slots,
 * passes nine views to DetailPageBinding and keeps the outer container itself. On the first
 * binding pass it applies theme colours to five texts and background tints to a divider and two
 * layouts. invalidateAll() sets dirty bit 0x1 and asks for a rebind, and executeBindings() swaps
 * the flags to zero under the lock, styling only when that bit was taken.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class SettingsTvodIapBinding extends DetailPageBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the recycler is found by id, into slot 9. Slots 1 to 8 are tagged views.
        sViewsWithIds.put(ViewIds.settingsTvodIapRecyclerView, 9);
    }
    // views
    public final LinearLayout container;
    /**
     * Starts with every bit set until the constructor's invalidateAll() sets 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsTvodIapBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: the container at 0, the tagged views at 1 to 8 and the recycler at 9.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public SettingsTvodIapBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow DetailPageBinding's parameter order. Slot 4 is cast only to View, so
        // any view type fits there.
        super(bindingComponent, root, 0
                , ((BradatraTextView) bindings[7])
                , ((View) bindings[4])
                , ((BradatraTextView) bindings[6])
                , ((BradatraTextView) bindings[8])
                , ((ConstraintLayout) bindings[5])
                , ((ConstraintLayout) bindings[1])
                , ((BradatraTextView) bindings[2])
                , ((RecyclerView) bindings[9])
                , ((BradatraTextView) bindings[3])
        );
        // The root container must be a LinearLayout or this cast fails.
        this.container = ((LinearLayout) bindings[0]);
        this.container.setTag(null);
        // The container and eight tagged views are cleared. The recycler, which was found by id,
        // is not.
        this.headerText.setTag(null);
        this.divider.setTag(null);
        this.subtitleText.setTag(null);
        this.durationText.setTag(null);
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.actionText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass sees every field assigned.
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
            // Copying and clearing in one locked step keeps a concurrent invalidateAll() from
            // being dropped.
            mDirtyFlags = 0;
        }
        // Example: a copy of 0x1 runs all eight calls below, and a copy of 0 runs none.
        if ((dirtyFlags & 0x1L) != 0) {
                    BindingAdapters.customTextColor(this.headerText, this.headerText.getResources().getString(StringResourceIds.primary_tint_2_theme_color));
                    // The divider shares primary_tint_2_theme_color with the header text.
                    BindingAdapters.tintViewBackgroundColor(this.divider, this.divider.getResources().getString(StringResourceIds.primary_tint_2_theme_color));
                    BindingAdapters.customTextColor(this.subtitleText, this.subtitleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
                    // The duration and footer texts use primary_color, unlike the tint-0 theme
                    // colour used for the subtitle and action texts.
                    BindingAdapters.customTextColor(this.durationText, this.durationText.getResources().getString(StringResourceIds.primary_color));
                    // Both layouts take the same secondary_tint_0_theme_color background tint.
                    BindingAdapters.tintViewBackgroundColor(this.topLayout, this.topLayout.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
                    BindingAdapters.tintViewBackgroundColor(this.bottomLayout, this.bottomLayout.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
                    BindingAdapters.customTextColor(this.actionText, this.actionText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
                    BindingAdapters.customTextColor(this.footerText, this.footerText.getResources().getString(StringResourceIds.primary_color));
        }
    }
}
