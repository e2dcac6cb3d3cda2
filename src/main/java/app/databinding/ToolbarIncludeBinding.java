/*
 * Abstract holder exposing an included toolbar binding, which the constructor stores in a final
 * field for a subclass that supplies it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarIncludeBinding extends ViewDataBinding {

    @NonNull
    public final ToolbarBinding2 toolbar;

    public ToolbarIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ToolbarBinding2 toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
}
