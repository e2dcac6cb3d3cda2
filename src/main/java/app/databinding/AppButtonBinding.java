package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import f1.g_2;

/**
 * Base for layouts made of one button. Subclasses supply the button view.
 */
public abstract class AppButtonBinding extends g_2
    {
        public final AppCompatButton button;

        public AppButtonBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton button)
            {
                super(bindingComponent, root, localFieldCount);
                this.button = button;
            }
    }
