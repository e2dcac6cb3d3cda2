/*
 * Concrete binding for a watchlist action layout. It maps three slots, passes the icon and the
 * label to WatchlistSectionBinding, and keeps the outer container itself. On the first binding
 * pass it tints the icon's background and sets the label's text and colour. invalidateAll() sets
 * dirty bit 0x1 and requests a rebind, and executeBindings() applies the styling only when it
 * takes that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;

public class WatchlistActionBinding extends WatchlistSectionBinding {

    /**
     * Null because every view carries a binding tag, so nothing is found by id.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    // views
    public final LinearLayout container;
    /**
     * Starts with every bit set until the constructor's invalidateAll() sets 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public WatchlistActionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the container at 0, the icon at 1 and the label at 2.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public WatchlistActionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , ((ImageView) bindings[1])
                , ((BradatraTextView) bindings[2])
        );
        this.container = ((LinearLayout) bindings[0]);
        // All three views came from tags, so all three are cleared.
        this.container.setTag(null);
        this.icon.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Last step, so the first pass finds icon and label assigned.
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
            // Zeroing under the lock pairs with invalidateAll(), so a bit set during this pass is
            // kept for the next one.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                    // The icon goes through the background-tint adapter with primary_color, the
                    // same colour given to the label text below.
                    BindingAdapters.tintViewBackgroundColor(this.icon, this.icon.getResources().getString(StringResourceIds.primary_color));
                    BindingAdapters.customTextResource(this.label, "viewable_watchlist_action");
                    BindingAdapters.customTextColor(this.label, this.label.getResources().getString(StringResourceIds.primary_color));
        }
    }
}
