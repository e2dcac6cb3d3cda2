/*
 * Binds a linear layout that includes a toolbar layout. The constructor maps two slots, takes the
 * included toolbar binding from slot 1, registers it as contained, and requests a rebind.
 * executeBindings paints the root's background, then runs the toolbar's own pending bindings.
 * hasPendingBindings and invalidateAll also reach down to the toolbar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import app.resources2.LayoutIds;
import app.res.values.StringResourceIds;

public class ToolbarContentBinding extends ToolbarIncludeBinding {

    public static final ViewDataBinding.IncludedLayouts includes;

    public static final SparseIntArray viewsWithIds;

    public long dirtyFlags = -1;

    @NonNull
    public final LinearLayout rootLayout;

    public ToolbarContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root layout and 1 is the toolbar binding, which mapBindings builds
        // from the includes table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    public ToolbarContentBinding(@NonNull DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The field count passed here is 1, and this class's own pass uses bit 0x2 rather than
        // 0x1.
        super(bindingComponent, root, 1,
                (ToolbarBinding2) bindings[1]);
        // Links the toolbar binding to this one as its container, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.toolbar);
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

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            {
                BindingAdapters.layoutBackgroundColor(this.rootLayout, this.rootLayout.getResources()
                        .getString(StringResourceIds.secondary_tint_0_theme_color));
            }
        }
        // Runs on every pass after the background step, whether or not bit 0x2 was set.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // This binding reports pending work whenever the included toolbar has any, even when its
        // own flags are clear.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        // Invalidates the toolbar before requesting this rebind, so the next pass refreshes both.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(2);
        // The root at include slot 0 holds layout_toolbar, bound at slot 1.
        includes.setIncludes(0,
                new String[] {"layout_toolbar"},
                new int[] {1},
                new int[] {LayoutIds.layout_toolbar});
        viewsWithIds = null;
    }
}
