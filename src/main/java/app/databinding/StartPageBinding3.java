/*
 * Concrete binding for a start page made of a root relative layout and one row list. It maps two
 * slots, passes both to RecyclerContainerBinding, and on the first binding pass tints the root
 * layout's background. It has no variables or observable fields, so only invalidateAll() can make
 * the tint run again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

public class StartPageBinding3 extends RecyclerContainerBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The row list is found by id into slot 1, and the root takes slot 0.
        sViewsWithIds.put(ViewIds.startPageRowRv, 1);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll() narrows it to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public StartPageBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root layout and the list.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public StartPageBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows RecyclerContainerBinding's parameters: the root layout first, then the
        // list.
        super(bindingComponent, root, 0
                , ((RelativeLayout) bindings[0])
                , ((RecyclerView) bindings[1])
        );
        // Only the root carries a binding tag to clear, since the list was found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, so the tint pass finds rootLayout assigned.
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
            // Bit 0x1 is the only flag this binding uses. Setting it makes the next executeBindings() run the
            // tint.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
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
            // Zeroing under the lock pairs with invalidateAll(), so a bit set during this pass is
            // not lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                    // The colour string is read from the view's resources each time this block
                    // runs, then handed to the adapter.
                    BindingAdapters.tintViewBackgroundColor(this.rootLayout, this.rootLayout.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
        }
    }
}
