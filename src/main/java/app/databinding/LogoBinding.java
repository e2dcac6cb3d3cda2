/*
 * Holds a logo layout with a ConstraintLayout root and two images found by id. It applies no
 * values, so executeBindings() only clears the dirty flag that invalidateAll() sets. The
 * constructor maps three slots and passes slots 1 and 2 to LogoImagesBinding as background and
 * logo. It then clears the root's tag and registers the binding on the root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import app.resources2.ViewIds;

public class LogoBinding extends LogoImagesBinding {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.logoBackgroundIv, 1);
        viewIds.put(ViewIds.logoIv, 2);
    }

    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public long dirtyFlags = -1;

    public LogoBinding(androidx.databinding.DataBindingComponent bindingComponents, View root) {
        this(bindingComponents, root, mapBindings(bindingComponents, root, 3, includedLayouts, viewIds));
    }

    public LogoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (ImageView) views[1], (ImageView) views[2]);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) views[0];
        this.root.setTag(null);
        // The constructor parameter root shadows the field of the same name, so this call uses the
        // View argument, not the ConstraintLayout field.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
