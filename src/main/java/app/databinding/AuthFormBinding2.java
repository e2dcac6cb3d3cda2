/*
 * Abstract binding for an input form made of an AuthEditText inside an AuthTextInputLayout.
 * Subclasses resolve both views from their layout, and the constructor stores them in final
 * fields.
 */
package app.databinding;

import android.view.View;

import com.bradatra.android.mamo.ui.views.AuthEditText;
import com.bradatra.android.mamo.ui.views.AuthTextInputLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AuthFormBinding2 extends ViewDataBinding {

    public final AuthEditText editText;

    public final AuthTextInputLayout inputLayout;

    public AuthFormBinding2(Object _bindingComponent, View _root,
                               int _localFieldCount, AuthEditText editText, AuthTextInputLayout inputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.inputLayout = inputLayout;
    }
}
