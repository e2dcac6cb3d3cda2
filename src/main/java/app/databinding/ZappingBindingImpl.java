/*
 * Binds a RelativeLayout that holds one RecyclerView. mapBindings fills two slots; the
 * RecyclerView goes to ZappingBinding and the root stays here as zappingLayout. No data is bound,
 * so the flag cycle of invalidateAll, hasPendingBindings and executeBindings only tracks whether a
 * scheduled pass is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

public class ZappingBindingImpl extends ZappingBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by id into slot 1; slot 0, the root, is found by its binding
        // tag.
        sViewsWithIds.put(ViewIds.playerZappingRecyclerView, 1);
    }

    public final RelativeLayout zappingLayout;

    public long mDirtyFlags = -1L;

    public ZappingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 the root layout, 1 the RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ZappingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
        );
        this.zappingLayout = (RelativeLayout) bindings[0];
        // The root's binding tag is cleared; the id-located RecyclerView is left as is.
        this.zappingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks work as pending until the scheduled executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id; every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No bound expressions; only the pending state is cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
