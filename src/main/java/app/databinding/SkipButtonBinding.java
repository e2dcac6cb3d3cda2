/*
 * Binds a skip button made of an icon and a label inside a frame, and has nothing to apply. The
 * constructor maps three slots, passes the icon and label to the parent, keeps the frame as
 * skipRoot, then invalidates. executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

public class SkipButtonBinding extends ImageTextBinding3 {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1;

    @NonNull
    public final FrameLayout skipRoot;

    public SkipButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root frame, found by binding tag; slot 1 (the label) and slot 2 (the icon)
        // come from the ids in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public SkipButtonBinding(@NonNull DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The parent takes the icon before the label, the reverse of their slot order.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2],
                (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]);
        this.skipRoot = (android.widget.FrameLayout) bindings[0];
        // Only the frame's tag is cleared, because the label and icon were found by id and carry
        // no binding tags.
        this.skipRoot.setTag(null);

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
        synchronized (this) {
            dirtyFlags = 0;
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
            dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        viewsWithIds.put(ViewIds.skipLabelTv, 1);
        viewsWithIds.put(ViewIds.skipIconIv, 2);
    }

}
