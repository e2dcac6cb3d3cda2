/*
 * Abstract holder exposing a relative layout and a recycler list; the constructor stores both
 * views, supplied by a subclass, in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerContainerBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerList;

    public RecyclerContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rootLayout, RecyclerView recyclerList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.recyclerList = recyclerList;
    }
}
