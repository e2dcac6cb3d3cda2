/*
 * Abstract holder for the name-input layout's four views. The constructor stores the text field,
 * the container, the input layout and the control image in public final fields. Subclasses such as
 * AuthNameInputBinding fill these from their mapped binding arrays and then bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.ui.views.AuthEditText;
import com.bradatra.android.mamo.ui.views.AuthTextInputLayout;

public abstract class AuthNameInputBaseBinding extends ViewDataBinding {

    /**
     * The int goes straight to ViewDataBinding as the count of observed local fields.
     */
    public AuthNameInputBaseBinding(Object obj, View view, int i, AuthEditText authNameInput, RelativeLayout authNameContainer, AuthTextInputLayout authInputLayout, ImageView inputControlImage) {
        super(obj, view, i);
        this.authNameInput = authNameInput;
        this.authNameContainer = authNameContainer;
        this.authInputLayout = authInputLayout;
        this.inputControlImage = inputControlImage;
    }

    public final AuthEditText authNameInput;
    public final RelativeLayout authNameContainer;
    public final AuthTextInputLayout authInputLayout;
    public final ImageView inputControlImage;
}
