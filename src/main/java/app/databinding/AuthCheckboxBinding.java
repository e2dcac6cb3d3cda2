/*
 * Abstract holder for a layout with a text label and a checkbox; a subclass locates both views and
 * hands them to the constructor, which keeps them in final fields that callers use directly.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class AuthCheckboxBinding extends ViewDataBinding {

    @NonNull
    public final BradatraTextView label;

    @NonNull
    public final CheckBox checkBox;

    public AuthCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BradatraTextView label, CheckBox checkBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.checkBox = checkBox;
    }
}
