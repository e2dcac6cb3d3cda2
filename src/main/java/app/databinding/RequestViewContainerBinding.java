/*
 * Binds a frame layout that wraps a request view and has nothing to apply. The two-argument
 * constructor maps two slots, hands the request view to the parent's requestView field, keeps the
 * frame as frameLayout, then invalidates. executeBindings only clears the dirty flags, so each
 * rebind leaves the views untouched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

public class RequestViewContainerBinding extends PartnerConfigFailedBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1;

    @NonNull
    public final FrameLayout frameLayout;

    public RequestViewContainerBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Slot 0 is the root frame, found by its tag. Slot 1 is the request view, found by id
        // through viewsWithIds, so it has no tag to clear.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    public RequestViewContainerBinding(@NonNull DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (com.bradatra.android.mamo.ui.views.RequestView) bindings[1]);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id is rejected.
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
        viewsWithIds.put(ViewIds.requestView, 1);
    }

}
