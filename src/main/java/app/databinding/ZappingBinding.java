/*
 * Holds a layout's RecyclerView as a final public field, set once from a view a subclass resolves;
 * localFieldCount passes straight through to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ZappingBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView zappingRecyclerView;

    public ZappingBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , RecyclerView zappingRecyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.zappingRecyclerView = zappingRecyclerView;
    }

}
