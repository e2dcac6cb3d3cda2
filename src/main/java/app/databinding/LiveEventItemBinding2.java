/*
 * Abstract binding for a live event item layout that exposes nineteen views as public final
 * fields. They are text views for title, channel, time, genre, rating, duration, badge and
 * description, two progress bars, three containers, a card, a clock, a lock view, a thumbnail, a
 * checkmark and a nested logo binding. The constructor stores each argument in the field of the
 * same name and checks none, so a null argument stays null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.commonMobile.views.CheckmarkView;
import com.bradatra.android.mamo.purchase.views.LockView;
import com.bradatra.android.mamo.ui.views.EllipsizingTextView;

import androidx.databinding.ViewDataBinding;

public abstract class LiveEventItemBinding2 extends ViewDataBinding {

    /**
     * A LiveAnalogClock, a different class from the AnalogClock used by AnalogClockBinding.
     */
    public final LiveAnalogClock analogClock;

    public final BradatraTextView titleText;

    public final LinearLayout logoContainer;

    public final BradatraTextView channelText;

    /**
     * Holds an ImageBinding2, a binding object rather than a view.
     */
    public final ImageBinding2 logoLayout;

    public final ProgressBar progressBar;

    public final CardView card;

    public final LinearLayout liveContainer;

    /**
     * Typed as EllipsizingTextView, unlike the other texts, so it cannot be passed in a
     * BradatraTextView position.
     */
    public final EllipsizingTextView descriptionText;

    public final BradatraTextView timeText;

    public final ProgressBar bottomProgressBar;

    public final LinearLayout bottomContainer;

    public final BradatraTextView genreText;

    public final LockView lockView;

    public final BradatraTextView ratingText;

    public final BradatraTextView durationText;

    public final ImageView thumbnail;

    public final BradatraTextView badgeText;

    public final CheckmarkView checkmark;


    /**
     * Many parameters share the type BradatraTextView or ProgressBar, so an argument in the wrong
     * place compiles but binds the wrong view.
     */
    public LiveEventItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                    LiveAnalogClock analogClock, BradatraTextView titleText, LinearLayout logoContainer, BradatraTextView channelText, ImageBinding2 logoLayout, ProgressBar progressBar, CardView card, LinearLayout liveContainer, EllipsizingTextView descriptionText, BradatraTextView timeText, ProgressBar bottomProgressBar, LinearLayout bottomContainer, BradatraTextView genreText, LockView lockView, BradatraTextView ratingText, BradatraTextView durationText, ImageView thumbnail, BradatraTextView badgeText, CheckmarkView checkmark) {
        // The base class receives only the component, root and local field count; every view is
        // kept in this class.
        super(_bindingComponent, _root, _localFieldCount);
        this.analogClock = analogClock;
        this.titleText = titleText;
        this.logoContainer = logoContainer;
        this.channelText = channelText;
        this.logoLayout = logoLayout;
        this.progressBar = progressBar;
        this.card = card;
        this.liveContainer = liveContainer;
        this.descriptionText = descriptionText;
        this.timeText = timeText;
        this.bottomProgressBar = bottomProgressBar;
        this.bottomContainer = bottomContainer;
        this.genreText = genreText;
        this.lockView = lockView;
        this.ratingText = ratingText;
        this.durationText = durationText;
        this.thumbnail = thumbnail;
        this.badgeText = badgeText;
        this.checkmark = checkmark;
    }
}
