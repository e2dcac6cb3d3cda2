/*
 * Binds a three-slot share section layout, a LinearLayout root, an icon and a label, and themes
 * the icon and label while bit 0x1 is set. The root stays in this class, while the icon and label
 * are passed to ViewableShareBinding and read back as shareIcon and shareLabel. invalidateAll()
 * sets the bit and schedules a rebind, executeBindings() consumes it, and hasPendingBindings()
 * reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;

public class ViewableShareSectionBinding extends ViewableShareBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // With no includes or ID lookups, mapBindings fills slots 0 to 2 from binding tags only.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // bit flags of bindings still waiting to run
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ViewableShareSectionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ViewableShareSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // shareIcon and shareLabel are set by the superclass constructor, so their tags are
        // cleared only after super(...) returns.
        this.shareIcon.setTag(null);
        this.shareLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        synchronized(this) {
            // Copying and clearing the flags under the lock means a request made while the
            // adapters run sets 0x1 again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            // The icon's background tint and image tint both come from primary_color, so that
            // single resource recolours the whole icon.
            BindingAdapters.tintViewBackgroundColor(this.shareIcon, this.shareIcon.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.imageTint(this.shareIcon, this.shareIcon.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.customTextResource(this.shareLabel, "viewable_share_action");
            BindingAdapters.customTextColor(this.shareLabel, this.shareLabel.getResources().getString(StringResourceIds.primary_color));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
