/*
 * Keeps typed references to a frame and the button inside it. A subclass constructor hands them in
 * once the layout's views have been found. The class adds no behaviour of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding class for row_search_item_show_more: the frame and its show-more button.
 */
public abstract class ButtonFrameBinding extends ViewDataBinding {
    public final Button showMoreBtn;
    public final FrameLayout seeAllView;

    public ButtonFrameBinding(Object bindingComponent, View root, int localFieldCount, Button showMoreBtn,
                              FrameLayout seeAllView) {
        super(bindingComponent, root, localFieldCount);
        this.showMoreBtn = showMoreBtn;
        this.seeAllView = seeAllView;
    }
}
