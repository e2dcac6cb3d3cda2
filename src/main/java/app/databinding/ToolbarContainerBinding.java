package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.res.values.StringResourceIds;
import app.resources2.LayoutIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.theme.BindingAdapters;

public class ToolbarContainerBinding extends BaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set so the first binding pass applies everything; invalidateAll() then narrows it
     * to the single bit this class uses.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout toolbar;
    public final ToolbarBinding2 toolbarLayout;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The included toolbar layout sits under root slot 0 and lands in objects[1]; the slot
        // count of 2 passed to mapBindings must cover that index.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1},
                new int[]{LayoutIds.layout_toolbar});

        sViewsWithIds = null;
    }

    public ToolbarContainerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    public ToolbarContainerBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0);

        toolbar = (LinearLayout) objects[0];
        toolbar.setTag(null);

        toolbarLayout = (ToolbarBinding2) objects[1];

        // Registers the included binding as a child so its pending changes are run along with this
        // one.
        setContainedBinding(toolbarLayout);
        setRootTag(view);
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
        long l;
        synchronized(this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((l & 1L) != 0L) {
            BindingAdapters.tintViewBackgroundColor(this.toolbar, this.toolbar.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
        }
        // The included toolbar is always run, even when this binding had nothing pending.
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Sets bit 1, the one executeBindings() checks, then cascades the reset into the child before
        // scheduling.
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        this.toolbarLayout.invalidateAll();
        requestRebind();
    }
}
