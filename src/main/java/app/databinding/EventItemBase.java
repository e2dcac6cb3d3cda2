/*
 * Abstract holder for an event item layout's views. It stores eighteen references as public final
 * fields for subclasses and callers: eight text views, three linear layouts, two progress bars, a
 * card, a clock, a lock view, a poster image and an ImageBinding2. It sets no values on them. A
 * subclass maps the inflated layout and passes each reference in through the constructor, together
 * with the count of local fields, which goes on to ViewDataBinding.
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

public abstract class EventItemBase extends androidx.databinding.ViewDataBinding {

  public final LiveAnalogClock liveAnalogClock;

  public final BradatraTextView eventTitle;

  public final LinearLayout infoLayout;

  public final LinearLayout detailsLayout;

  public final BradatraTextView statusText;

  /**
   * Unlike the other fields, this one is typed as ImageBinding2 rather than as a view class.
   */
  public final ImageBinding2 eventInfo;

  public final ProgressBar progressBar;

  public final CardView cardView;

  public final BradatraTextView timeText;

  public final ProgressBar progressBarSecondary;

  public final LinearLayout lockContainer;

  public final BradatraTextView lockText;

  public final LockView lockView;

  public final BradatraTextView descriptionText;

  public final BradatraTextView durationText;

  public final BradatraTextView subtitleText;

  public final ImageView posterImage;

  public final BradatraTextView badgeText;

  public EventItemBase(Object bindingComponent, View root, int localFieldCount,
      LiveAnalogClock liveAnalogClock, BradatraTextView eventTitle, LinearLayout infoLayout,
      LinearLayout detailsLayout, BradatraTextView statusText, ImageBinding2 eventInfo,
      ProgressBar progressBar, CardView cardView, BradatraTextView timeText,
      ProgressBar progressBarSecondary, LinearLayout lockContainer, BradatraTextView lockText,
      LockView lockView, BradatraTextView descriptionText, BradatraTextView durationText,
      BradatraTextView subtitleText, ImageView posterImage, BradatraTextView badgeText) {
    // Each argument is stored as given without checks, so a null passed in by a subclass stays
    // null in its field.
    super(bindingComponent, root, localFieldCount);
    this.liveAnalogClock = liveAnalogClock;
    this.eventTitle = eventTitle;
    this.infoLayout = infoLayout;
    this.detailsLayout = detailsLayout;
    this.statusText = statusText;
    this.eventInfo = eventInfo;
    this.progressBar = progressBar;
    this.cardView = cardView;
    this.timeText = timeText;
    this.progressBarSecondary = progressBarSecondary;
    this.lockContainer = lockContainer;
    this.lockText = lockText;
    this.lockView = lockView;
    this.descriptionText = descriptionText;
    this.durationText = durationText;
    this.subtitleText = subtitleText;
    this.posterImage = posterImage;
    this.badgeText = badgeText;
  }
}
