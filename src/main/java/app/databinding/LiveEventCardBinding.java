/*
 * Abstract binding for a live event card that holds its views and the nested artwork binding in
 * final fields. It has no binding logic of its own; a subclass supplies every view through the
 * constructor and runs the ViewDataBinding lifecycle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.purchase.views.LockView;
import com.bradatra.android.mamo.ui.views.EllipsizingTextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a live event card. artwork is a nested ImageBinding2, and the rest are views.
 */
public abstract class LiveEventCardBinding extends ViewDataBinding {
  
  public final LiveAnalogClock analogClock;
  public final ImageBinding2 artwork;
  public final LinearLayout bottomLayout;
  public final CardView cardView;
  public final EllipsizingTextView descriptionText;
  public final BradatraTextView footerText;
  public final LinearLayout imageLayout;
  public final BradatraTextView labelText;
  public final ImageView lockImage;
  public final LockView lockView;
  public final BradatraTextView lockedForText;
  public final BradatraTextView metadataText;
  /**
   * progressBar and registrationProgress share the type ProgressBar, so swapping them in a
   * subclass call compiles without error.
   */
  public final ProgressBar progressBar;
  public final ProgressBar registrationProgress;
  public final LinearLayout rootLayout;
  public final BradatraTextView statusText;
  public final BradatraTextView subtitleText;
  public final BradatraTextView titleText;

  /**
   * The constructor order does not follow the field order, for example footerText comes second and
   * titleText last, so arguments must be matched by position in this signature; a mix-up between
   * same-typed views such as the BradatraTextView slots is not caught at compile time.
   */
  public LiveEventCardBinding(Object bindingComponent, View root, int localFieldCount, LiveAnalogClock analogClock, BradatraTextView footerText, LinearLayout bottomLayout, BradatraTextView labelText, ImageBinding2 artwork, ProgressBar progressBar, CardView cardView, LinearLayout imageLayout, EllipsizingTextView descriptionText, BradatraTextView lockedForText, ProgressBar registrationProgress, LinearLayout rootLayout, BradatraTextView metadataText, LockView lockView, BradatraTextView statusText, BradatraTextView subtitleText, ImageView lockImage, BradatraTextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.analogClock = analogClock;
    this.artwork = artwork;
    this.bottomLayout = bottomLayout;
    this.cardView = cardView;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
    this.imageLayout = imageLayout;
    this.labelText = labelText;
    this.lockImage = lockImage;
    this.lockView = lockView;
    this.lockedForText = lockedForText;
    this.metadataText = metadataText;
    this.progressBar = progressBar;
    this.registrationProgress = registrationProgress;
    this.rootLayout = rootLayout;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
