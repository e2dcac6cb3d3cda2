/*
 * Gathers typed references to the views of a dialog layout: two cards, three text views, an image,
 * a progress bar and the root constraint layout. A subclass constructor supplies each view after
 * mapping the inflated tree. The base class receives the root and the local field count first, as
 * Java requires before any field is assigned. The fields are final, so the set of views is fixed
 * for the binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

/**
 * Binding class for fragment_confirmation_dialog: the progress, the caption, the action card and
 * the dialog card with its icon, description and button text.
 */
public abstract class CardGridBinding extends ViewDataBinding {
    public final BradatraTextView title;
    public final CardView card;
    public final BradatraTextView subtitle;
    public final CardView cardSecondary;
    public final ConstraintLayout rootLayout;
    public final ImageView image;
    public final ProgressBar progress;
    public final BradatraTextView caption;

    public CardGridBinding(Object bindingComponent, View root, int localFieldCount, BradatraTextView title,
                           CardView card, BradatraTextView subtitle, CardView cardSecondary, ConstraintLayout rootLayout,
                           ImageView image, ProgressBar progress, BradatraTextView caption) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.card = card;
        this.subtitle = subtitle;
        this.cardSecondary = cardSecondary;
        this.rootLayout = rootLayout;
        this.image = image;
        this.progress = progress;
        this.caption = caption;
    }
}
