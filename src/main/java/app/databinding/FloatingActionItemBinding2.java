/*
 * Binds a three-slot floating action item layout and colours its label's text and background from
 * colour strings stored in resources. The LinearLayout root sits in slot 0, the label in slot 1,
 * and a FrameLayout found by ID in slot 2. The last two are passed to the superclass, which
 * exposes the label field used here. invalidateAll() sets bit 0x1 of mDirtyFlags,
 * executeBindings() consumes it, and hasPendingBindings() reports whether it is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

public class FloatingActionItemBinding2 extends FloatingActionItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.floatingActionItemHolder, 2);
    }
    // bit flags of bindings still waiting to run
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public FloatingActionItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FloatingActionItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]
            );
        // label is assigned by the superclass constructor, so its tag can be cleared only after
        // super(...) returns.
        this.label.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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

    /**
     * Both adapters run only while bit 0x1 is set, so the colours are applied on the first pass
     * and again after invalidateAll().
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a request made while the two
            // adapters run sets 0x1 again. That request then gets a pass of its own instead of
            // being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            BindingAdapters.customTextColor(this.label, this.label.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.tintViewBackgroundColor(this.label, this.label.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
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
