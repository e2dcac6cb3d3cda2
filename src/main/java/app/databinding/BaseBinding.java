/*
 * Abstract binding with no view fields; its constructor only forwards the component, root and
 * field count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {

    public BaseBinding(Object _bindingComponent, View _root,
                          int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
