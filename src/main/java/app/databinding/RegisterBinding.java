/*
 * Binds a registration screen. mapBindings fills seven slots, with an included terms layout in
 * slot 5 and an icon found by id in slot 6. When bit 0x2 is set, executeBindings sets the root
 * background, the title and message colours and texts, and the sign-up button label. It then runs
 * the included terms binding. invalidateAll and hasPendingBindings also reach into that included
 * binding, so a full rebind covers both. No variables are accepted.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class RegisterBinding extends RegisterTermsBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;

    public static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The include sits directly in the root, slot 0, and its binding fills slot 5.
        includedLayouts.setIncludes(0
            , new String[] {"onboarding_terms_and_condition"}
            , new int[] {5}
            , new int[] {LayoutIds.onboarding_terms_and_condition});
        sViewsWithIds = new SparseIntArray();
        // The icon has no binding tag, so it is found by view id and placed in slot 6.
        sViewsWithIds.put(ViewIds.termsDialogIconIv, 6);
    }

    public long dirtyFlags = -1L;

    // views
    public final LinearLayout rootLayout;
    public final BradatraTextView registerTitleText;
    public final BradatraTextView termsMessageText;

    public RegisterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
    }

    public RegisterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the third argument, as LiveEventItemBinding does; it is the other binding
        // here with an include.
        super(bindingComponent, root, 1
            , (UnderlineButtonBinding2) bindings[5]
            , (android.widget.Button) bindings[4]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            );

        // This class keeps slots 0, 1 and 3; slots 2, 4, 5 and 6 go to the superclass.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.registerTitleText = (BradatraTextView) bindings[1];
        this.registerTitleText.setTag(null);
        this.termsMessageText = (BradatraTextView) bindings[3];
        this.termsMessageText.setTag(null);
        // Registers the terms binding as a child of this one.
        setContainedBinding(this.termsInclude);
        this.signUpButton.setTag(null);
        this.titleText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Its own flags are checked under the lock before the included binding is asked.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.termsInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the bit executeBindings tests.
            dirtyFlags = 0x2L;
        }
        // Invalidates the terms binding as well, so it is rebound together with this one.
        this.termsInclude.invalidateAll();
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
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x2L) != 0) {
            android.widget.LinearLayout rootLayout = this.rootLayout;
            BindingAdapters.layoutBackgroundColor(rootLayout, rootLayout.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
            com.bradatra.android.mamo.common.views.BradatraTextView registerTitleText = this.registerTitleText;
            BindingAdapters.customTextColor(registerTitleText, registerTitleText.getResources().getString(StringResourceIds.primary_light_color));
            // The text is chosen by passing a resource name string, not a resource id, to the
            // adapter.
            BindingAdapters.customTextResource(this.registerTitleText, "register_title");
            com.bradatra.android.mamo.common.views.BradatraTextView termsMessageText = this.termsMessageText;
            BindingAdapters.customTextColor(termsMessageText, termsMessageText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextResource(this.termsMessageText, "auth_terms_dialog_message");
            // The plain Button uses textResource, while the custom text views use
            // customTextResource.
            BindingAdapters.textResource(this.signUpButton, "auth_terms_dialog_sign_up");
            com.bradatra.android.mamo.common.views.BradatraTextView titleText = this.titleText;
            BindingAdapters.customTextColor(titleText, titleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        }
        // Runs even when bit 0x2 is clear, so pending work in the included terms layout is not
        // skipped.
        executeBindingsOn(this.termsInclude);
    }
}
