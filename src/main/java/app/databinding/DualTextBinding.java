/*
 * Abstract base binding that holds the two text views of a layout, a primary and a secondary one,
 * for the subclasses that map and fill them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DualTextBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final BradatraTextView primaryText;
    @NonNull
    public final BradatraTextView secondaryText;

    /**
     * Both views are stored exactly as passed, and the local field count goes to ViewDataBinding
     * unchanged.
     */
    public DualTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BradatraTextView primaryText
        , BradatraTextView secondaryText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

}
