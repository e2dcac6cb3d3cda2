/*
 * Abstract holder for a detail page split into top and bottom constraint layouts. It keeps header,
 * subtitle, duration, action and footer text views, a divider and a recycler list, each stored
 * once by the constructor in a final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class DetailPageBinding extends ViewDataBinding {

    @NonNull
    public final BradatraTextView actionText;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final BradatraTextView durationText;

    @NonNull
    public final BradatraTextView footerText;

    @NonNull
    public final BradatraTextView headerText;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final BradatraTextView subtitleText;

    @NonNull
    public final ConstraintLayout topLayout;

    /**
     * The parameter order differs from the field order, and a subclass must pass the views
     * positionally in this order. Several arguments share the same text view type, so a swap would
     * still compile but bind the wrong view.
     */
    public DetailPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BradatraTextView headerText, View divider,
            BradatraTextView subtitleText, BradatraTextView durationText,
            ConstraintLayout topLayout, ConstraintLayout bottomLayout,
            BradatraTextView actionText, RecyclerView recyclerList,
            BradatraTextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.actionText = actionText;
        this.recyclerList = recyclerList;
        this.footerText = footerText;
    }
}
