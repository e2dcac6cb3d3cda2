/*
 * Concrete binding for a FrameLayout that includes one nested logo layout. The constructor maps
 * both and registers the nested LogoImagesBinding as contained, and every invalidate, pending
 * check and execute pass is passed on to it. The binding applies no values of its own; its flags
 * only record that a pass is owed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.resources2.LayoutIds;

public class CircleLogoLayoutBinding extends CircleLogoFrameBinding {

    /**
     * Two slots: index 0 is the FrameLayout and index 1 the binding of the included layout.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(2);
    public static final SparseIntArray viewsWithIds;

    static {
        // The view at index 0 holds one include, named circle_logo_layout, whose binding is stored
        // at index 1 and built from LayoutIds.circle_logo_layout.
        includes.setIncludes(0, new String[]{"circle_logo_layout"},
                new int[]{1},
                new int[]{LayoutIds.circle_logo_layout});
        viewsWithIds = null;
    }

    public long dirtyFlags = -1L;

    public CircleLogoLayoutBinding(DataBindingComponent parentBindingComponent, View root) {
        this(parentBindingComponent, root, ViewDataBinding.mapBindings(parentBindingComponent, root,
                2, includes, viewsWithIds));
    }

    public CircleLogoLayoutBinding(DataBindingComponent parentBindingComponent, View root, Object[] bindings) {
        super(parentBindingComponent, root, 1
                , (LogoImagesBinding) bindings[1]
                , (FrameLayout) bindings[0]
        );
        // setContainedBinding makes this binding the container of the child, so the child's rebind
        // requests are routed here.
        setContainedBinding(this.circleLogo);
        this.container.setTag(null);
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.circleLogo);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.circleLogo.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only flag set; executeBindings clears all bits whichever is set.
            dirtyFlags = 0x2L;
        }
        this.circleLogo.invalidateAll();
        requestRebind();
    }
}
