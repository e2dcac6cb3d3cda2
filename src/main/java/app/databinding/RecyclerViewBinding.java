/*
 * Abstract binding that holds one RecyclerView reference and forwards the rest to ViewDataBinding.
 * CollectionBinding passes in the RecyclerView it finds by ID.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class RecyclerViewBinding extends androidx.databinding.ViewDataBinding  {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public RecyclerViewBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

}
