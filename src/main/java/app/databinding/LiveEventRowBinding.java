/*
 * Abstract binding for a live event row layout that exposes thirteen views as public final fields.
 * They are a clock, a card, text views for title, channel, subtitle, airing time and live label,
 * logo and progress containers, an icon, a progress bar, a lock view and a nested logo binding.
 * The constructor only stores its arguments.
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

import androidx.databinding.ViewDataBinding;

public abstract class LiveEventRowBinding extends ViewDataBinding {
    public final LiveAnalogClock analogClock;
    public final BradatraTextView titleText;
    public final LinearLayout logoContainer;
    public final BradatraTextView channelText;

    public final CardView card;

    /**
     * An ImageBinding2, a binding object rather than a view.
     */
    public final ImageBinding2 logoLayout;

    public final ImageView icon;

    public final BradatraTextView subtitleText;

    public final ProgressBar progressBar;

    public final LinearLayout progressContainer;

    public final BradatraTextView airingTime;

    public final LockView lockView;
    public final BradatraTextView liveLabel;
    
    /**
     * Subclasses must pass the arguments in this order; several of them share the type
     * BradatraTextView, so a swap would still compile.
     */
    public LiveEventRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LiveAnalogClock analogClock, BradatraTextView titleText, LinearLayout logoContainer,
                                  BradatraTextView channelText, CardView card, ImageBinding2 logoLayout, ImageView icon, BradatraTextView subtitleText, ProgressBar progressBar, LinearLayout progressContainer, BradatraTextView airingTime, LockView lockView, BradatraTextView liveLabel) {
        // The superclass gets only the component, root and field count; each view is kept in this
        // class.
        super(_bindingComponent, _root, _localFieldCount);
        this.analogClock = analogClock;
        this.titleText = titleText;
        this.logoContainer = logoContainer;
        this.channelText = channelText;
        this.card = card;
        this.logoLayout = logoLayout;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.progressContainer = progressContainer;
        this.airingTime = airingTime;
        this.lockView = lockView;
        this.liveLabel = liveLabel;
    }

}
