/*
 * Abstract holder for a card layout. The constructor stores a divider, the card, two texts, a
 * container and the bindings of two included layouts in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class CardBaseBinding extends ViewDataBinding {

    /**
     * The parameters text and text2 become titleText and subtitleText; playbackControls and
     * cardInclude are bindings of included layouts, not views.
     */
    public CardBaseBinding(Object obj, View view, int i, View divider, CardView cardView, BradatraTextView text, BradatraTextView text2, ToolbarBinding2 playbackControls, LinearLayout linearLayout, ProgressTextBinding cardInclude) {
        super(obj, view, i);
        this.divider = divider;
        this.cardView = cardView;
        this.titleText = text;
        this.subtitleText = text2;
        this.playbackControls = playbackControls;
        this.cardContainer = linearLayout;
        this.cardInclude = cardInclude;
    }

    public final View divider;
    public final CardView cardView;
    public final BradatraTextView titleText;
    public final BradatraTextView subtitleText;
    public final ToolbarBinding2 playbackControls;
    public final LinearLayout cardContainer;
    public final ProgressTextBinding cardInclude;
}
