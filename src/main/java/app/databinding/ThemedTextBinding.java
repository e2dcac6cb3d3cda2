/*
 * Concrete binding whose whole layout is one text view. It maps a single slot, keeps that view in
 * its own field, and on the first binding pass colours the text with a theme colour.
 * EmptyViewBinding receives no views. invalidateAll() sets dirty bit 0x1, and executeBindings()
 * applies the colour only when it takes that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;

public class ThemedTextBinding extends EmptyViewBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the only view is the root, which is reached through its binding tag.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final BradatraTextView title;
    /**
     * All bits set so the first pass runs every block. invalidateAll() narrows this to the one bit this class
     * uses.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ThemedTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot: the root text view itself.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public ThemedTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets no views, only the component, the root and a local field count of 0.
        super(bindingComponent, root, 0
        );
        // The root must be this text view type or the cast fails.
        this.title = ((BradatraTextView) bindings[0]);
        this.title.setTag(null);
        setRootTag(root);
        // Runs last so the first pass can use the title field.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings() uses to clear the flags, so a change made
            // mid-clear is not lost.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones start value with 0x1.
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
            // A later invalidateAll() sets the bit again and schedules a new pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                    // The colour is read from resources as a string for the adapter.
                    BindingAdapters.customTextColor(this.title, this.title.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        }
    }
}
