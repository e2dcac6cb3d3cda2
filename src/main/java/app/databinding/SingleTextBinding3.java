/*
 * Binds a one-view layout whose only mapped view, a text label in slot 0, has its background
 * tinted with the primary color string. The constructor maps that single slot, clears the label's
 * tag, registers the binding on the root and calls invalidateAll(). The next executeBindings()
 * takes and clears bit 0x1 under the lock and applies the tint only if the bit was set. No
 * variables or observed fields are declared.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public class SingleTextBinding3 extends BaseLayoutBinding {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * This is null because the single slot comes from a binding tag, not from an id.
     */
    public static final SparseIntArray viewIds = null;
    public final com.bradatra.android.mamo.common.views.BradatraTextView label;
    public long dirtyFlags = -1;

    public SingleTextBinding3(androidx.databinding.DataBindingComponent bindingComponents, View root) {
        this(bindingComponents, root, mapBindings(bindingComponents, root, 1, includedLayouts, viewIds));
    }

    public SingleTextBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // Passes localFieldCount 0 and no views, so the label is held as this class's own field.
        super(bindingComponent, root, 0);
        this.label = (BradatraTextView) views[0];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the tint as dirty so the next executeBindings() applies it.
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
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are cleared while still holding the lock, so a concurrent invalidateAll() is not lost.
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.tintViewBackgroundColor(this.label, this.label.getResources().getString(StringResourceIds.primary_color));
        }
    }
}
