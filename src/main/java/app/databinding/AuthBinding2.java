package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapters.BindingAdapters;
import app.resources2.LayoutIds;
import f1.e_2;
import f1.g_2;
import app.res.values.StringResourceIds;

/**
 * Binding for an auth form built from five includes plus a checkbox row.
 */
@SuppressWarnings("unused")
public class AuthBinding2 extends CheckableRowBinding  {

    @Nullable
    public static final g_2.i_2 includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        includes = new g_2.i_2(7);
        // The five includes, in slots 2 to 6, are all parented to the root at index 0, and their
        // order must match the casts below.
        includes.a(0
            , new String[] {"auth_above_input", "auth_signin_providers", "mamo_input_email_layout", "mamo_input_password_layout", "auth_below_input"}
            , new int[] {2, 3, 4, 5, 6}
            , new int[] {LayoutIds.auth_above_input, LayoutIds.auth_signin_providers, LayoutIds.mamo_input_email_layout, LayoutIds.mamo_input_password_layout, LayoutIds.auth_below_input});
        // There are no id-only views, so the slot count of seven is exactly the root, the checkbox
        // and the five includes.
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

    public long dirtyFlags = -1L;
    public AuthBinding2(@Nullable e_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, g_2.u(bindingComponent, root, 7, includes, viewsWithIds));
    }
    public AuthBinding2(e_2 bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed as rowContainer, so the root view doubles as the row container.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (LinearLayout) bindings[0]
            );
        this.checkBox.setTag(null);
        this.rowContainer.setTag(null);
        this.aboveInput = (AuthAboveInputBinding) bindings[2];
        // Each include is registered right after it is assigned, before r() resets all of them.
        z(aboveInput);
        this.signinProviders = (TwoLinearLayoutBindingBase) bindings[3];
        z(signinProviders);
        this.emailLayout = (AuthEmailBinding) bindings[4];
        z(emailLayout);
        this.passwordLayout = (AbstractAuthInputBinding) bindings[5];
        z(passwordLayout);
        this.belowInput = (AuthFormBinding) bindings[6];
        z(belowInput);
        A(root);
        r();
    }

    @Override
    public void h() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Checkbox text and colours are applied only after r(), never on passes triggered solely
        // by children.
        if ((dirtyFlags & 0x1L) != 0) {

                BindingAdapters.setLocalizedCheckBoxText(this.checkBox, "auth_check_newsletters");

                BindingAdapters.setCheckBoxThemeColor(this.checkBox, this.checkBox.getResources().getString(StringResourceIds.primary_tint_1_theme_color));

                BindingAdapters.setBackgroundThemeColor(this.rowContainer, this.rowContainer.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));

        }
        // Every include is executed on each pass, regardless of this binding's own mask.
        g_2.j(this.aboveInput);
        g_2.j(this.signinProviders);
        g_2.j(this.emailLayout);
        g_2.j(this.passwordLayout);
        g_2.j(this.belowInput);
    }
    @Override
    public boolean p() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The checks return at the first dirty child, so the later children are not queried.
        if (aboveInput.p()) {
            return true;
        }
        if (signinProviders.p()) {
            return true;
        }
        if (emailLayout.p()) {
            return true;
        }
        if (passwordLayout.p()) {
            return true;
        }
        if (belowInput.p()) {
            return true;
        }
        return false;
    }
    @Override
    public void r() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // All children are reset before y(), so the single scheduled pass covers the whole form.
        aboveInput.r();
        signinProviders.r();
        emailLayout.r();
        passwordLayout.r();
        belowInput.r();

        this.y();
    }
}
