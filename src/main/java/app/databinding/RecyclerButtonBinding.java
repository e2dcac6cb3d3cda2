/*
 * Abstract binding holding a recycler view, a title TextView and an action Button as final fields.
 * The constructor forwards the component, root and local field count to ViewDataBinding and stores
 * each view, taking them in the order recycler view, title, button.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerButtonBinding extends ViewDataBinding
    {
        public final Button actionButton;
        public final RecyclerView recyclerView;
        public final TextView titleText;

        public RecyclerButtonBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, TextView titleText, Button actionButton)
            {
                super(bindingComponent, root, localFieldCount);
                this.recyclerView = recyclerView;
                this.titleText = titleText;
                this.actionButton = actionButton;
            }
    }
