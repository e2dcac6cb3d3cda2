/*
 * Holds a layout's icon ImageView and label text view as final public fields, assigned once from
 * views a subclass resolves; localFieldCount passes straight through to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class ImageTextBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final BradatraTextView label;

    public ImageTextBinding2(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , ImageView icon
        , BradatraTextView label
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label = label;
    }

}
