/*
 * Holds the check box and row container of one layout, stored once by the constructor; the binding
 * component, root and observed-field count go to ViewDataBinding, and being abstract it is created
 * only through a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public abstract class CheckableRowBinding extends androidx.databinding.ViewDataBinding {
    public final CheckBox checkBox;
    public final LinearLayout rowContainer;

    public CheckableRowBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox, LinearLayout rowContainer) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.rowContainer = rowContainer;

    }
}
