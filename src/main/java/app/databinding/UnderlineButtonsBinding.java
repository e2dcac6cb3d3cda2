/*
 * Binds a multi-root layout of three tagged slots, a message text and two underline buttons, and
 * colours all three from resource strings. mapBindings over the root array puts the message in
 * slot 0 and the buttons in slots 1 and 2. The superclass takes these and exposes them as
 * firstButton, message and secondButton. invalidateAll(), executeBindings() and
 * hasPendingBindings() share bit 0x1 of mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;

public class UnderlineButtonsBinding extends UnderlineButtonBinding2  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Without includes or ID lookups, all three slots come from binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // bit flags of bindings still waiting to run
    public long mDirtyFlags = -1L;

    /**
     * Uses mapBindings(View[]) rather than mapBindings(View) because the layout has more than one root.
     */
    public UnderlineButtonsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public UnderlineButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] is the root the superclass keeps; the full array still goes to mapBindings and
        // setRootTag.
        super(bindingComponent, root[0], 0
            , (com.bradatra.android.mamo.ui.views.UnderlineButton) bindings[2]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[0]
            , (com.bradatra.android.mamo.ui.views.UnderlineButton) bindings[1]
            );
        this.firstButton.setTag(null);
        this.message.setTag(null);
        this.secondButton.setTag(null);
        // setRootTag(View[]) registers every root in the array, not just the first.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock lets an invalidateAll() made during the adapter
            // calls set 0x1 again, so it gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            // Each colour is read through the view's own Resources, so it follows that view's
            // configuration.
            BindingAdapters.buttonTextColor(this.firstButton, this.firstButton.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.customTextColor(this.message, this.message.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.buttonTextColor(this.secondButton, this.secondButton.getResources().getString(StringResourceIds.primary_color));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the bit executeBindings() tests, so the next pass re-applies all three
                // colours.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
