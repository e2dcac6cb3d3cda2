/*
 * Binds a five-slot player layout, tints its progress bar, and drives the included error layout's
 * binding together with its own. The RelativeLayout root is slot 0 and holds the include, whose
 * binding is slot 2. The holder and the request view are found by ID into slots 3 and 4. Bit 0x2
 * of mDirtyFlags marks the tint as pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class PlayerBinding2 extends PlayerBaseBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // Index 0 places the include directly under the root layout, and its binding goes into
        // slot 2.
        sIncludes.setIncludes(0,
            new String[] {"view_player_error"},
            new int[] {2},
            new int[] {LayoutIds.view_player_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.playerHolder, 3);
        sViewsWithIds.put(ViewIds.playerRequestView, 4);
    }
    // bit flags of bindings still waiting to run
    public long mDirtyFlags = -1L;

    public PlayerBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public PlayerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (com.bradatra.android.mamo.ui.views.RequestView) bindings[4]
            , (app.databinding.ChannelInfoBaseBinding) bindings[2]
            );
        // Only the two tagged views are cleared here. The holder and request view come from
        // sViewsWithIds.
        this.progressBar.setTag(null);
        this.playerLayout.setTag(null);
        // register the included layout's binding
        setContainedBinding(this.errorView);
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
        // Taking and clearing the flags under the lock lets a concurrent invalidateAll() set 0x2
        // again and get its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x2L) != 0L) {
            BindingAdapters.progressBarColor(this.progressBar, this.progressBar.getResources().getString(StringResourceIds.primary_color));
        }
        // This call runs on every pass, so the error layout's pending work executes even when the
        // tint bit is clear.
        androidx.databinding.ViewDataBinding.executeBindingsOn(errorView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (errorView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This must stay the bit that executeBindings() tests: 0x2 & 0x2 is non-zero, so
                // the tint is applied on the next pass.
                mDirtyFlags = 0x2L;
        }
        errorView.invalidateAll();
        requestRebind();
    }

}
