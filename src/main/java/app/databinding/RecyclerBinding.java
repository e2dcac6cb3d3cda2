/*
 * Abstract binding that stores one RecyclerView reference supplied by a subclass; construction
 * otherwise goes straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class RecyclerBinding extends androidx.databinding.ViewDataBinding  {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public RecyclerBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

}
