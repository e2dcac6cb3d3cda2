package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.ui.views.AuthEditText;
import com.bradatra.android.mamo.ui.views.AuthTextInputLayout;

/**
 * Base type for a generic auth input field and its layout.
 */
public abstract class AuthInputBinding extends ViewDataBinding {

    @NonNull
    public final AuthEditText authEditText;
    @NonNull
    public final AuthTextInputLayout authInputLayout;

    public AuthInputBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , AuthEditText authEditText
        , AuthTextInputLayout authInputLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.authEditText = authEditText;
        this.authInputLayout = authInputLayout;
    }

}
