/*
 * Binds a form row whose root linear layout and check box come from its superclass, and which
 * embeds five included layouts, each held as its own child binding. The constructor maps the view
 * tree into seven slots, wires the includes in as contained bindings, then calls invalidateAll().
 * That call marks this binding and every child dirty and schedules one rebind. Each
 * executeBindings() pass applies the check box text and theme colours only when the parent's own
 * bit is set, then always runs the children's pending bindings in declaration order. The
 * dirtyFlags mask is read and written only under the binding's monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.BindingAdapters;
import app.resources2.LayoutIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.res.values.StringResourceIds;

@SuppressWarnings("unused")
public class AuthBinding2 extends CheckableRowBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // The first argument of setIncludes, 0, places all five includes under the view in slot 0,
        // and the two index arrays pair each include with slots 2 to 6 in the same order.
        includes = new ViewDataBinding.IncludedLayouts(7);
        includes.setIncludes(0
            , new String[] {"auth_above_input", "auth_signin_providers", "mamo_input_email_layout", "mamo_input_password_layout", "auth_below_input"}
            , new int[] {2, 3, 4, 5, 6}
            , new int[] {LayoutIds.auth_above_input, LayoutIds.auth_signin_providers, LayoutIds.mamo_input_email_layout, LayoutIds.mamo_input_password_layout, LayoutIds.auth_below_input});
        // No view is looked up by id, so every slot is filled from binding tags or from the
        // includes.
        viewsWithIds = null;
    }
    // views
    @NonNull
    public final AuthAboveInputBinding aboveInput;
    @NonNull
    public final TwoLinearLayoutBindingBase signinProviders;
    @NonNull
    public final AuthEmailBinding emailLayout;
    @NonNull
    public final AbstractAuthInputBinding passwordLayout;
    @NonNull
    public final AuthFormBinding belowInput;

    /**
     * Starts with every bit set, and the constructor's invalidateAll() overwrites it with 0x1.
     */
    public long dirtyFlags = -1L;
    public AuthBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of length 7, and its slot order must match the casts in the
        // three-argument constructor: slot 0 the row container, slot 1 the check box, slots 2 to 6
        // the included bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    public AuthBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, which leaves
        // getTag() free for other use.
        this.checkBox.setTag(null);
        this.rowContainer.setTag(null);
        this.aboveInput = (AuthAboveInputBinding) bindings[2];
        // Each include is registered right after it is assigned, before invalidateAll() resets all of them.
        setContainedBinding(aboveInput);
        this.signinProviders = (TwoLinearLayoutBindingBase) bindings[3];
        setContainedBinding(signinProviders);
        this.emailLayout = (AuthEmailBinding) bindings[4];
        setContainedBinding(emailLayout);
        this.passwordLayout = (AbstractAuthInputBinding) bindings[5];
        setContainedBinding(passwordLayout);
        this.belowInput = (AuthFormBinding) bindings[6];
        setContainedBinding(belowInput);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Checkbox text and colours are applied only after invalidateAll(), never on passes triggered solely
        // by children.
        if ((dirtyFlags & 0x1L) != 0) {

                BindingAdapters.textResource(this.checkBox, "auth_check_newsletters");

                BindingAdapters.checkBoxTextColor(this.checkBox, this.checkBox.getResources().getString(StringResourceIds.primary_tint_1_theme_color));

                BindingAdapters.layoutBackgroundColor(this.rowContainer, this.rowContainer.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));

        }
        // Children run on every pass, even when the parent bit was clear, so a rebind requested by
        // a single child still reaches it; each child decides from its own flags whether to do
        // work.
        ViewDataBinding.executeBindingsOn(this.aboveInput);
        ViewDataBinding.executeBindingsOn(this.signinProviders);
        ViewDataBinding.executeBindingsOn(this.emailLayout);
        ViewDataBinding.executeBindingsOn(this.passwordLayout);
        ViewDataBinding.executeBindingsOn(this.belowInput);
    }
    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock, then the children are asked in order, and the
        // first pending one ends the scan.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (aboveInput.hasPendingBindings()) {
            return true;
        }
        if (signinProviders.hasPendingBindings()) {
            return true;
        }
        if (emailLayout.hasPendingBindings()) {
            return true;
        }
        if (passwordLayout.hasPendingBindings()) {
            return true;
        }
        if (belowInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, so any other pending bit is replaced; 0x1 is the
            // only bit this class tests.
            dirtyFlags = 0x1L;
        }
        // All children are reset before requestRebind(), so the single scheduled pass covers the whole form.
        aboveInput.invalidateAll();
        signinProviders.invalidateAll();
        emailLayout.invalidateAll();
        passwordLayout.invalidateAll();
        belowInput.invalidateAll();

        this.requestRebind();
    }
}
