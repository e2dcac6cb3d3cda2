package app.databinding;

import android.view.View;

/**
 * Abstract binding with no view fields; it only forwards construction to ViewDataBinding.
 */
public abstract class LayoutBinding extends androidx.databinding.ViewDataBinding {

    public LayoutBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
