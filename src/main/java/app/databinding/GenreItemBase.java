/*
 * Abstract holder for a genre item's card container, image and title text, set once through the
 * constructor and exposed as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class GenreItemBase extends androidx.databinding.ViewDataBinding {

  public final CardView cardContainer;

  public final ImageView genreItemImage;

  public final BradatraTextView titleText;

  public GenreItemBase(Object bindingComponent, View root, int localFieldCount,
      CardView cardContainer, ImageView genreItemImage, BradatraTextView titleText) {
    // The local field count goes straight to ViewDataBinding before the views are stored.
    super(bindingComponent, root, localFieldCount);
    this.cardContainer = cardContainer;
    this.genreItemImage = genreItemImage;
    this.titleText = titleText;
  }
}
