package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

/**
 * Abstract binding that holds the included terms binding, a sign-up button, a title and an icon.
 * RegisterBinding passes these in from slots 5, 4, 2 and 6 of its bindings array.
 */
public abstract class RegisterTermsBinding extends androidx.databinding.ViewDataBinding {

    public final UnderlineButtonBinding2 termsInclude;
    public final Button signUpButton;
    public final BradatraTextView titleText;
    public final ImageView iconImage;

    public RegisterTermsBinding(Object obj, View view, int i, UnderlineButtonBinding2 termsInclude, Button signUpButton, BradatraTextView titleText, ImageView iconImage) {
        super(obj, view, i);
        this.termsInclude = termsInclude;
        this.signUpButton = signUpButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
    }
}
