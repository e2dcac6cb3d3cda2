package app.databinding;

import android.view.View;

import f1.g_2;

/**
 * Binding with no views of its own beyond the root.
 */
public abstract class PlaceholderBinding extends g_2
    {
        public PlaceholderBinding(Object bindingComponent, View root, int localFieldCount)
            {
                super(bindingComponent, root, localFieldCount);
            }
    }
