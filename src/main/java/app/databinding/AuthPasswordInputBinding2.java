/*
 * Exposes the password field, its layout, error text, forgot button and visibility toggle, and
 * inflates the password-input layout into a binding of this type. Callers use inflate(), which
 * delegates to inflateWithComponent() with a null component. The library then inflates the layout
 * and returns the binding it builds for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.resources2.LayoutIds;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.AuthEditText;
import com.bradatra.android.mamo.ui.views.AuthTextInputLayout;
import com.bradatra.android.mamo.ui.views.UnderlineButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AuthPasswordInputBinding2 extends ViewDataBinding {

    public final AuthEditText passwordInput;
    public final AuthTextInputLayout passwordLayout;
    public final BradatraTextView errorText;
    public final UnderlineButton forgotButton;
    public final ImageView visibilityToggle;

    /**
     * Each view is stored once in a final field, so the binding refers to the same views for its
     * whole lifetime.
     */
    public AuthPasswordInputBinding2(Object component, View root, int localFieldCount,
                                        AuthEditText passwordInput, AuthTextInputLayout passwordLayout,
                                        BradatraTextView errorText, UnderlineButton forgotButton,
                                        ImageView visibilityToggle) {
        super(component, root, localFieldCount);
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.errorText = errorText;
        this.forgotButton = forgotButton;
        this.visibilityToggle = visibilityToggle;
    }

    /**
     * attachToRoot follows LayoutInflater rules: when it is true and group is non-null, the
     * inflated root is added to group.
     */
    public static AuthPasswordInputBinding2 inflate(LayoutInflater inflater, ViewGroup group, boolean attachToRoot) {
        // result unused; a null component is passed below
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, group, attachToRoot, null);
    }

    public static AuthPasswordInputBinding2 inflateWithComponent(LayoutInflater inflater, ViewGroup group, boolean attachToRoot, Object component) {
        // inflateInternal returns a plain ViewDataBinding. The cast succeeds only if the binding
        // built for auth_password_input_layout is this class or a subclass; otherwise a
        // ClassCastException is thrown.
        return (AuthPasswordInputBinding2) ViewDataBinding.inflateInternal(inflater, LayoutIds.auth_password_input_layout, group, attachToRoot, component);
    }

}
