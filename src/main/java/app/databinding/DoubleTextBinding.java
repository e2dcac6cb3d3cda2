/*
 * Holds two text views of a layout as final public fields, set once by the constructor from views
 * a subclass locates in the inflated tree; localFieldCount passes straight through to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class DoubleTextBinding extends ViewDataBinding {

    @NonNull
    public final BradatraTextView firstText;
    @NonNull
    public final BradatraTextView secondText;

    public DoubleTextBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , BradatraTextView firstText
        , BradatraTextView secondText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }

}
