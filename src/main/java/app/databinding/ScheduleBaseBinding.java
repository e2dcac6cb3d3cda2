/*
 * Abstract binding base for a schedule layout. It keeps a list RecyclerView and a title text
 * handed in by a subclass, and forwards the component, root and local field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class ScheduleBaseBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final RecyclerView list;
    public final BradatraTextView title;

    public ScheduleBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                      RecyclerView list, BradatraTextView title) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.title = title;
    }
}
