package app.databinding;

import android.view.View;
import android.widget.ImageView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

/**
 * Holds the poster image and title views of the image-title layout.
 */
public abstract class ImageTitleBase extends androidx.databinding.ViewDataBinding {

  public final ImageView posterImage;

  public final BradatraTextView titleText;

  public ImageTitleBase(Object bindingComponent, View root, int localFieldCount,
      ImageView posterImage, BradatraTextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.posterImage = posterImage;
    this.titleText = titleText;
  }
}
