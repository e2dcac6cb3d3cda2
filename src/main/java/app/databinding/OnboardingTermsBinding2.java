/*
 * Binds a multi-root onboarding layout of seven slots: two spacers, helper text, an auth button,
 * an underline button, a container and an included terms layout's binding. Only the underline
 * button gets work of its own, a text resource and a colour applied while bit 0x1 is set. The
 * included binding is invalidated, executed and checked for pending work together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.LayoutIds;

public class OnboardingTermsBinding2 extends AuthFormBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The include sits inside the container in slot 5, and its binding fills slot 6, which is
        // read below as termsBinding.
        sIncludes.setIncludes(5,
            new String[] {"onboarding_terms_and_condition"},
            new int[] {6},
            new int[] {LayoutIds.onboarding_terms_and_condition});
        // No views are looked up by ID alone, so every slot is filled from binding tags or the
        // include.
        sViewsWithIds = null;
    }
    // bit flags of bindings still waiting to run
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Space spacerTop;
    @NonNull
    public final Space spacerBottom;
    @Nullable
    public final app.databinding.UnderlineButtonBinding2 termsBinding;

    public OnboardingTermsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // mapBindings() is used for a layout with several roots, with 7 slots.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public OnboardingTermsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Only root[0] becomes the superclass root, while the whole array goes to setRootTag
        // below.
        super(bindingComponent, root[0], 0
            , (com.bradatra.android.mamo.common.views.AuthButton) bindings[3]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]
            , (com.bradatra.android.mamo.ui.views.UnderlineButton) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.authButton.setTag(null);
        this.helperText.setTag(null);
        this.underlineButton.setTag(null);
        this.spacerTop = (Space) bindings[0];
        this.spacerTop.setTag(null);
        this.spacerBottom = (Space) bindings[2];
        this.spacerBottom.setTag(null);
        // Slot 6 holds the included layout's binding, not a view.
        this.termsBinding = (app.databinding.UnderlineButtonBinding2) bindings[6];
        // register the included layout's binding
        setContainedBinding(this.termsBinding);
        this.containerLayout.setTag(null);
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
            // Copying and clearing under the lock lets a request that arrives while the adapters
            // run set 0x1 again for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            // The text is given as a resource name string, and the colour as the string stored
            // under a string resource ID.
            BindingAdapters.textResource(this.underlineButton, "login_forgot_password");
            BindingAdapters.buttonTextColor(this.underlineButton, this.underlineButton.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
        }
        // This call runs even when bit 0x1 is clear, so the included binding's pending work is
        // executed on each pass of this binding.
        androidx.databinding.ViewDataBinding.executeBindingsOn(termsBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (termsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidating the child first means the next scheduled pass also rebinds the included
        // terms layout.
        termsBinding.invalidateAll();
        requestRebind();
    }

}
