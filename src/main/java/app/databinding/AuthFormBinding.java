/*
 * Abstract binding that stores final references to a form's auth button, helper text, underline
 * button and container view, all supplied by a subclass after it maps the layout. It holds no
 * binding logic. The constructor only forwards the component, root and local field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AuthFormBinding extends androidx.databinding.ViewDataBinding  {

    // views
    @NonNull
    public final com.bradatra.android.mamo.common.views.AuthButton authButton;
    @NonNull
    public final com.bradatra.android.mamo.common.views.BradatraTextView helperText;
    @NonNull
    public final com.bradatra.android.mamo.ui.views.UnderlineButton underlineButton;
    /**
     * Unlike the other three views this one is annotated nullable, so callers should check it
     * before use.
     */
    @Nullable
    public final android.widget.LinearLayout containerLayout;

    public AuthFormBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, com.bradatra.android.mamo.common.views.AuthButton authButton,
            com.bradatra.android.mamo.common.views.BradatraTextView helperText,
            com.bradatra.android.mamo.ui.views.UnderlineButton underlineButton,
            android.widget.LinearLayout containerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.authButton = authButton;
        this.helperText = helperText;
        this.underlineButton = underlineButton;
        this.containerLayout = containerLayout;
    }

}
