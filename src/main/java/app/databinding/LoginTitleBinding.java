/*
 * Binds a login title layout that has more than one root view, so it works on an array of roots
 * rather than a single view. The constructor maps four slots across those roots, passes the two
 * text views to the superclass, keeps two spacers and calls invalidateAll(). The single dirty bit
 * 0x1 gates a block that sets the title and description text colors and a text resource key on the
 * description.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public class LoginTitleBinding extends AuthAboveInputBinding {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * This is null because all four slots come from binding tags, none from an id alone.
     */
    public static final SparseIntArray viewIds = null;
    public final androidx.legacy.widget.Space titleSpace;
    public final androidx.legacy.widget.Space bottomSpace;
    public long dirtyFlags = -1;

    public LoginTitleBinding(androidx.databinding.DataBindingComponent bindingComponents, View[] view) {
        // Uses the mapBindings overload that takes an array of roots and scans each of them.
        this(bindingComponents, view, mapBindings(bindingComponents, view, 4, includedLayouts, viewIds));
    }

    public LoginTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] rootView, Object[] views) {
        // The superclass gets only the first root as its root view, while setRootTag below tags
        // every root in the array.
        super(bindingComponent, rootView[0], 0, (BradatraTextView) views[2], (BradatraTextView) views[1]);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.titleSpace = (androidx.legacy.widget.Space) views[0];
        this.titleSpace.setTag(null);
        this.bottomSpace = (androidx.legacy.widget.Space) views[3];
        this.bottomSpace.setTag(null);
        setRootTag(rootView);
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
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.customTextColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextResource(this.descriptionText, "login_title");
            BindingAdapters.customTextColor(this.descriptionText, this.descriptionText.getResources().getString(StringResourceIds.accent_theme_color));
        }
    }
}
