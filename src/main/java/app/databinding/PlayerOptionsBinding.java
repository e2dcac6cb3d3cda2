/*
 * Binds the player options layout: the root LinearLayout in slot 0 and two image buttons found by
 * id in slots 1 and 2. Nothing is bound to these views, so executeBindings only clears the dirty
 * flags. The binding therefore reports pending work from construction until its first execution,
 * and again after each invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.resources2.ViewIds;

public class PlayerOptionsBinding extends PlayerOptionsBinding2 {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Neither button has a binding tag, so both are located by view id.
        sViewsWithIds.put(ViewIds.qualityBtn, 1);
        sViewsWithIds.put(ViewIds.audioSubtitleBtn, 2);
    }

    public long dirtyFlags = -1L;

    // views
    public final LinearLayout rootLayout;

    public PlayerOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }

    public PlayerOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slot 2 before slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flags; otherwise hasPendingBindings() would keep reporting pending work.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
