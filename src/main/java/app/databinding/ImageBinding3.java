/*
 * Concrete binding for a layout whose only view is an ImageView, kept as the inherited icon field.
 * The layout has no variables, so the dirty flags only tell the library whether an execute pass is
 * still owed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a single ImageView that has no expressions; executeBindings() only clears the flags.
 */
public class ImageBinding3 extends ImageOnlyBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;
    public long dirtyFlags = -1L;

    public ImageBinding3(DataBindingComponent parentBindingComponent, View root) {
        // The array has one slot; slot 0 is the root ImageView.
        this(parentBindingComponent, root, ViewDataBinding.mapBindings(parentBindingComponent, root,
                1, includes, viewsWithIds));
    }

    public ImageBinding3(DataBindingComponent parentBindingComponent, View root, Object[] bindings) {
        super(parentBindingComponent, root, 0
                , (ImageView) bindings[0]
        );
        this.icon.setTag(null);
        setRootTag(root);
        // Calling invalidateAll here schedules the first execute pass right after construction.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing needs to be applied, but the flags still have to be cleared, or hasPendingBindings() would
            // report pending work forever.
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x1, then requests a rebind; the pass that follows resets the flags to 0.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
