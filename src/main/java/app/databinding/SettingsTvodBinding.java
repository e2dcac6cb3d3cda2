/*
 * Concrete binding for a settings screen that includes a toolbar layout. It maps seven slots, one
 * of which holds the included toolbar's own binding, and on each full pass tints the toolbar
 * container and colours four texts. The parent and the toolbar binding are driven together:
 * invalidateAll() marks both, hasPendingBindings() reports pending work in either one, and
 * executeBindings() ends by running the toolbar's bindings. The parent's own styling is gated on
 * dirty bit 0x2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class SettingsTvodBinding extends SettingsTvodBaseBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots, matching the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // setIncludes ties the include inside the slot-0 view to layout_toolbar and puts its
        // binding in slot 5.
        sIncludes.setIncludes(0,
                new String[]{"layout_toolbar"},
                new int[]{5},
                new int[]{LayoutIds.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The recycler has only an id, so it fills slot 6.
        sViewsWithIds.put(ViewIds.settingTvodRecyclerView, 6);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsTvodBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings also inflates the included layout's binding into slot 5, which the
        // constructor then casts to ToolbarBinding2.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public SettingsTvodBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 1. No code in this class registers an observable field in
        // that slot.
        super(bindingComponent, root, 1
                , ((ConstraintLayout) bindings[0])
                , ((ToolbarBinding2) bindings[5])
                , ((BradatraTextView) bindings[2])
                , ((BradatraTextView) bindings[1])
                , ((BradatraTextView) bindings[4])
                , ((BradatraTextView) bindings[3])
                , ((RecyclerView) bindings[6])
        );
        this.toolbarContainer.setTag(null);
        // Registers the toolbar binding as contained in this one, so it is handled as a child of
        // this binding and not as a standalone one.
        setContainedBinding(this.toolbar);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // Last step, so both this binding and the toolbar are fully wired before the first rebind
        // is requested.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no bits of its own set, this binding reports pending work while the toolbar
        // binding has any.
        return false
                || this.toolbar.hasPendingBindings()
                ;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2, because bit 0x1 appears to match the one local field. executeBindings() must test
            // the same bit.
            mDirtyFlags = 0x2L;
        }
        // The toolbar is marked dirty before requestRebind(), so the scheduled pass restyles both
        // layouts.
        this.toolbar.invalidateAll();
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
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll() the copy is 0x2 and the five calls run. A pass with no
        // bits set skips them but still reaches the toolbar call below.
        if ((dirtyFlags & 0x2L) != 0) {
                    // The container uses secondary_tint_0_theme_color, while all four texts use
                    // primary_tint_0_theme_color.
                    BindingAdapters.tintViewBackgroundColor(this.toolbarContainer, this.toolbarContainer.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
                    BindingAdapters.customTextColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
                    BindingAdapters.customTextColor(this.subtitleText, this.subtitleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
                    BindingAdapters.customTextColor(this.descriptionText, this.descriptionText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
                    BindingAdapters.customTextColor(this.actionText, this.actionText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        }
        // Sits outside the bit test, so the toolbar's pending bindings run on every pass of this
        // binding, even when this binding has nothing to do.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.toolbar);
    }
}
