/*
 * Abstract binding that keeps final references to a card and its text view. Subclasses map the
 * layout and hand both views to the constructor, which forwards the rest to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class CardBinding extends androidx.databinding.ViewDataBinding  {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final com.bradatra.android.mamo.common.views.BradatraTextView cardText;

    public CardBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
            androidx.cardview.widget.CardView cardView,
            com.bradatra.android.mamo.common.views.BradatraTextView cardText) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.cardText = cardText;
    }

}
