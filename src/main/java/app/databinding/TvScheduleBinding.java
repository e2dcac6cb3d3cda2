/*
 * Concrete binding for a TV schedule layout. It maps three slots, passes the list and the title to
 * ScheduleBaseBinding, keeps the outer container itself, and on the first binding pass colours the
 * title. invalidateAll() sets dirty bit 0x1 and requests a rebind, and executeBindings() applies
 * the colour only when it takes that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

public class TvScheduleBinding extends ScheduleBaseBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The schedule list is found by id into slot 2.
        sViewsWithIds.put(ViewIds.tvScheduleRv, 2);
    }
    // views
    public final LinearLayout container;
    /**
     * Starts with every bit set, and the constructor's invalidateAll() replaces it with 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public TvScheduleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the container at 0, the title at 1 and the list at 2.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public TvScheduleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the list first, then the title.
        super(bindingComponent, root, 0
                , ((RecyclerView) bindings[2])
                , ((BradatraTextView) bindings[1])
        );
        this.container = ((LinearLayout) bindings[0]);
        // The list was found by id, so only the container and title tags are cleared.
        this.container.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Last step, so the first pass sees the title assigned.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock keeps a concurrent invalidateAll() from
            // being dropped.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                    // The title uses the secondary_color resource, read as a string for the
                    // adapter.
                    BindingAdapters.customTextColor(this.title, this.title.getResources().getString(StringResourceIds.secondary_color));
        }
    }
}
