/*
 * Abstract binding that exposes one AppCompatButton as a final field. A subclass passes the button
 * along with the component, root and field count that are forwarded to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import androidx.databinding.ViewDataBinding;

public abstract class AppButtonBinding extends ViewDataBinding
    {
        public final AppCompatButton button;

        public AppButtonBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton button)
            {
                super(bindingComponent, root, localFieldCount);
                this.button = button;
            }
    }
