package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract binding holding a card, a RecyclerView and an empty view supplied by a subclass.
 * emptyView is typed as View, so any kind of view can fill it.
 */
public abstract class RecyclerCardBinding extends androidx.databinding.ViewDataBinding {

    public final CardView cardView;
    public final RecyclerView listView;
    public final View emptyView;

    public RecyclerCardBinding(Object obj, View view, int i, CardView cardView, RecyclerView listView, View emptyView) {
        super(obj, view, i);
        this.cardView = cardView;
        this.listView = listView;
        this.emptyView = emptyView;
    }
}
