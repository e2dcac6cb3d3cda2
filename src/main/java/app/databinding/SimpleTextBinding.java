/*
 * Binds a layout made of a root LinearLayout and one text view, both found by binding tag. When
 * bit 0x1 is set, executeBindings sets the text colour from a theme colour resource. That bit
 * comes from invalidateAll, which the constructor calls, so the colour is applied on the first
 * bind and after each later invalidateAll. The layout has no variables, so setVariable rejects
 * every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;

public class SimpleTextBinding extends SimpleTextBinding2 {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    public static final SparseIntArray sViewsWithIds;
    static {
        // Null because both views carry binding tags and none needs lookup by id.
        sViewsWithIds = null;
    }

    public long dirtyFlags = -1L;

    // views
    public final LinearLayout rootLayout;

    public SimpleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root layout and the text view.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds));
    }

    public SimpleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]
            );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the text view's binding tag now that mapBindings has placed it in slot 1.
        textView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any flag is set, guarded by the same lock as invalidateAll() and executeBindings().
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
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
        // flag bitset
        final long flags;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a concurrent invalidateAll() is not lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x1L) != 0) {
            com.bradatra.android.mamo.common.views.BradatraTextView textView = this.textView;
            // Example: flags 0x1 & 0x1 is 1, so the colour is applied; afterwards dirtyFlags is 0
            // and hasPendingBindings returns false.
            BindingAdapters.customTextColor(textView, textView.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        }
    }
}
