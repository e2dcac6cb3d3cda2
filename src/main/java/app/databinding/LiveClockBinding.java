/*
 * Keeps typed references to the views of a poster row: the poster card and image, and the title,
 * subtitle and badge texts. It also holds a lock view with its text, an analog clock inside an
 * airing-time container, and a live progress bar with its container and icon text. A subclass
 * constructor passes each one in after mapping the tree, and the base class gets the root and
 * local field count first. The fields are public and final, so callers reach views directly and
 * the set never changes.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.purchase.views.LockView;

/**
 * Binding class for row_curated_content_poster_item: a poster card with its logo include, lock,
 * live progress and airing clock.
 */
public abstract class LiveClockBinding extends ViewDataBinding {
    public final LiveAnalogClock analogClock;
    public final BradatraTextView titleText;
    public final LinearLayout airingTimeContainer;
    public final BradatraTextView subtitleText;
    public final CardView card;
    /**
     * A nested binding for an included layout rather than a view, so the include's own views are
     * reached through its fields.
     */
    public final ImageBinding2 infoLayout;
    public final BradatraTextView liveEventIcon;
    public final ProgressBar progress;
    public final LinearLayout liveEventProgressContainer;
    public final BradatraTextView lockText;
    public final LockView lockView;
    public final ImageView posterImage;
    public final BradatraTextView badgeText;

    public LiveClockBinding(Object bindingComponent, View root, int localFieldCount, LiveAnalogClock analogClock,
                            BradatraTextView titleText, LinearLayout airingTimeContainer, BradatraTextView subtitleText,
                            CardView card, ImageBinding2 infoLayout, BradatraTextView liveEventIcon, ProgressBar progress,
                            LinearLayout liveEventProgressContainer, BradatraTextView lockText, LockView lockView,
                            ImageView posterImage, BradatraTextView badgeText) {
        super(bindingComponent, root, localFieldCount);
        this.analogClock = analogClock;
        this.titleText = titleText;
        this.airingTimeContainer = airingTimeContainer;
        this.subtitleText = subtitleText;
        this.card = card;
        this.infoLayout = infoLayout;
        this.liveEventIcon = liveEventIcon;
        this.progress = progress;
        this.liveEventProgressContainer = liveEventProgressContainer;
        this.lockText = lockText;
        this.lockView = lockView;
        this.posterImage = posterImage;
        this.badgeText = badgeText;
    }
}
