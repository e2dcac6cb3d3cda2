/*
 * Holds a typed reference to the one button of its layout. A subclass constructor passes it in
 * after the view tree has been mapped.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Binding class for layout_login_button, whose root is the button.
 */
public abstract class ButtonBinding extends ViewDataBinding {
    public final Button button;

    public ButtonBinding(Object bindingComponent, View root, int localFieldCount, Button button) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }
}
