/*
 * Holds a sign-in provider tile: a card root, plus an icon and a name found by id that go to
 * PosterOverlayBinding. There are no variables, observed fields or theme values, so
 * invalidateAll() only sets the flag and requests a rebind, and executeBindings() just clears it.
 * The constructor maps three slots, clears the card's tag, registers the binding on the root and
 * calls invalidateAll().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import app.resources2.ViewIds;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public class SignInProviderBinding extends PosterOverlayBinding {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.signInProviderIcon, 1);
        viewIds.put(ViewIds.signInProviderName, 2);
    }

    public final androidx.cardview.widget.CardView providerCard;
    public long dirtyFlags = -1;

    public SignInProviderBinding(androidx.databinding.DataBindingComponent bindingComponents, View root) {
        // Slot 0 is the tagged card; slots 1 and 2 come from the id map above, so no binding tag
        // is cleared on them.
        this(bindingComponents, root, mapBindings(bindingComponents, root, 3, includedLayouts, viewIds));
    }

    public SignInProviderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (ImageView) views[1], (BradatraTextView) views[2]);
        this.providerCard = (androidx.cardview.widget.CardView) views[0];
        this.providerCard.setTag(null);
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
        // No variables are declared, so every id is rejected and false is returned.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no values to apply, so an update only clears the pending flag, which makes hasPendingBindings()
        // false afterwards.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
