/*
 * Abstract binding holding a poster image and a title text view, both final and set once from what
 * a subclass passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import androidx.databinding.ViewDataBinding;

public abstract class PosterOverlayBinding extends ViewDataBinding {
  
  public final ImageView posterImage;
  public final BradatraTextView titleText;

  public PosterOverlayBinding(Object bindingComponent, View root, int localFieldCount, ImageView posterImage, BradatraTextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.posterImage = posterImage;
    this.titleText = titleText;
  }
}
