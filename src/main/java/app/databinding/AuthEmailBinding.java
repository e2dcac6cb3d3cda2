/*
 * Holds the email input layout's views as final public fields. A subclass finds each view in the
 * inflated tree and passes it to the constructor, so callers reach the input, its container, the
 * text-input layout and the icon without lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.ui.views.AuthEditText;
import com.bradatra.android.mamo.ui.views.AuthTextInputLayout;

public abstract class AuthEmailBinding extends ViewDataBinding {

    @NonNull
    public final AuthEditText emailInput;
    @NonNull
    public final RelativeLayout emailInputContainer;
    @NonNull
    public final AuthTextInputLayout emailLayout;

    /**
     * localFieldCount goes straight to ViewDataBinding. emailIcon is assigned here like the other
     * three, even though its field is declared after the constructor.
     */
    public AuthEmailBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , AuthEditText emailInput
        , RelativeLayout emailInputContainer
        , AuthTextInputLayout emailLayout
        , ImageView emailIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emailInput = emailInput;
        this.emailInputContainer = emailInputContainer;
        this.emailLayout = emailLayout;
        this.emailIcon = emailIcon;
    }

    @NonNull
    public final ImageView emailIcon;

}
