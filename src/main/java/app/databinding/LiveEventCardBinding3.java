/*
 * Abstract binding base for a live event card layout that holds sixteen references, all handed in
 * through the constructor, so a concrete subclass can map them from the inflated layout and
 * callers can reach them directly. It does no binding work of its own. The component, root and
 * local field count go to ViewDataBinding unchanged, and every other argument fills the final
 * field of the same name.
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
import com.bradatra.android.mamo.ui.views.BroadcastProgressBar;

public abstract class LiveEventCardBinding3 extends androidx.databinding.ViewDataBinding {

    // views
    public final LiveAnalogClock clock;
    public final BradatraTextView channelName;
    public final LinearLayout progressContainer;
    public final ImageBinding2 infoBanner;
    public final CardView card;
    public final BradatraTextView subtitle;
    public final ProgressBar progress;
    public final LinearLayout actionContainer;
    public final BradatraTextView duration;
    public final LockView lock;
    public final BradatraTextView startTime;
    public final BradatraTextView endTime;
    public final BroadcastProgressBar broadcastProgress;
    public final ImageView thumbnail;
    public final BradatraTextView genre;
    public final BradatraTextView description;

    /**
     * Each argument is stored as given, and none is checked for null, so a view missing from the
     * layout shows up to callers as a null field.
     */
    public LiveEventCardBinding3(Object bindingComponent, View root, int localFieldCount,
                                    LiveAnalogClock clock, BradatraTextView channelName, LinearLayout progressContainer, ImageBinding2 infoBanner, CardView card, BradatraTextView subtitle, ProgressBar progress, LinearLayout actionContainer, BradatraTextView duration, LockView lock, BradatraTextView startTime, BradatraTextView endTime, BroadcastProgressBar broadcastProgress, ImageView thumbnail, BradatraTextView genre, BradatraTextView description) {
        // localFieldCount is passed through so ViewDataBinding can size its per-field observer
        // tracking.
        super(bindingComponent, root, localFieldCount);
        this.clock = clock;
        this.channelName = channelName;
        this.progressContainer = progressContainer;
        this.infoBanner = infoBanner;
        this.card = card;
        this.subtitle = subtitle;
        this.progress = progress;
        this.actionContainer = actionContainer;
        this.duration = duration;
        this.lock = lock;
        this.startTime = startTime;
        this.endTime = endTime;
        this.broadcastProgress = broadcastProgress;
        this.thumbnail = thumbnail;
        this.genre = genre;
        this.description = description;
    }
}
