/*
 * Abstract binding for a card item that keeps final references to the card's views and to
 * includedItem, a nested binding whose own views are reached through it. Subclasses find the views
 * and pass them to the constructor, so the set of views is fixed once the binding exists.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a card item. includedItem is a nested ToolbarBinding2, not a view.
 */
public abstract class CardItemBinding extends ViewDataBinding {
  
  public final BradatraTextView availableForText;
  public final ConstraintLayout contentLayout;
  public final BradatraTextView durationText;
  public final BradatraTextView episodeText;
  public final LinearLayout footerLayout;
  public final ToolbarBinding2 includedItem;
  public final View overlay;
  public final BradatraTextView ratingText;
  public final RecyclerView recyclerView;
  public final CardView releaseCard;
  public final View separator;
  public final BradatraTextView titleText;

  /**
   * The parameter order differs from the field order, so a subclass must pass each view in the
   * slot named for it; swapping two BradatraTextView arguments still compiles but stores the wrong
   * text view.
   */
  public CardItemBinding(Object bindingComponent, View root, int localFieldCount, BradatraTextView availableForText, RecyclerView recyclerView, BradatraTextView durationText, View overlay, CardView releaseCard, BradatraTextView episodeText, BradatraTextView ratingText, BradatraTextView titleText, View separator, ConstraintLayout contentLayout, ToolbarBinding2 includedItem, LinearLayout footerLayout) {
    super(bindingComponent, root, localFieldCount);
    this.availableForText = availableForText;
    this.contentLayout = contentLayout;
    this.durationText = durationText;
    this.episodeText = episodeText;
    this.footerLayout = footerLayout;
    this.includedItem = includedItem;
    this.overlay = overlay;
    this.ratingText = ratingText;
    this.recyclerView = recyclerView;
    this.releaseCard = releaseCard;
    this.separator = separator;
    this.titleText = titleText;
  }
}
