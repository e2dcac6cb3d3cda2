/*
 * Holds one text view as a final public field, assigned once by the constructor from a view a
 * subclass resolves; localFieldCount passes straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class SingleTextBinding extends ViewDataBinding {

    @NonNull
    public final BradatraTextView text;

    public SingleTextBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , BradatraTextView text
    ) {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
    }

}
