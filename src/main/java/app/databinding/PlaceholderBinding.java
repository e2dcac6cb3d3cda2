/*
 * Abstract binding with no view fields that passes the component, root view and local field count
 * straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderBinding extends ViewDataBinding
    {
        public PlaceholderBinding(Object bindingComponent, View root, int localFieldCount)
            {
                super(bindingComponent, root, localFieldCount);
            }
    }
