/*
 * Binds the password input layout. mapBindings finds five views, and the constructor clears their
 * binding tags and marks everything dirty. executeBindings later applies a fixed hint and two text
 * colours through BindingAdapters. The layout has no variables or observable fields, so
 * setVariable and onFieldChange reject every id, and the only dirty bit comes from invalidateAll.
 * dirtyFlags is shared by invalidateAll, hasPendingBindings and executeBindings under the object
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class AuthPasswordInputBinding extends AuthPasswordInputBinding2 {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps the password input view id to slot 4 of the bindings array, because that view has no
     * binding tag of its own.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.authPasswordInput, 4);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1 before any bind
     * runs.
     */
    public long dirtyFlags = -1L;

    public AuthPasswordInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] root) {
        // Asks mapBindings for five slots, 0 to 4, which matches the highest index the next
        // constructor reads.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }

    public AuthPasswordInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0
            , (com.bradatra.android.mamo.ui.views.AuthEditText) bindings[4]
            , (com.bradatra.android.mamo.ui.views.AuthTextInputLayout) bindings[1]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[0]
            , (com.bradatra.android.mamo.ui.views.UnderlineButton) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );

        // Clears the binding tags that mapBindings used to find these views in the layout.
        passwordLayout.setTag(null);
        errorText.setTag(null);
        forgotButton.setTag(null);
        visibilityToggle.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read and written under the object lock, because invalidateAll() may run on a thread
        // other than the one that binds.
        synchronized(this) {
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
        // Returns false for every id because the layout declares no variables to set.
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
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll(), so these static values are reapplied after every full
        // rebind.
        if ((flags & 0x1L) != 0) {
            BindingAdapters.layoutHintResource(this.passwordLayout, "auth_hint_password");
            com.bradatra.android.mamo.common.views.BradatraTextView errorText = this.errorText;
            // The colour is looked up as a string resource and passed to the adapter as a string,
            // not as a colour int.
            BindingAdapters.customTextColor(errorText, errorText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            com.bradatra.android.mamo.ui.views.UnderlineButton forgotButton = this.forgotButton;
            BindingAdapters.buttonTextColor(forgotButton, forgotButton.getResources().getString(StringResourceIds.secondary_color));
        }
    }
}
