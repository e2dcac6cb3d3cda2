/*
 * Abstract base binding that stores fifteen references handed in by a subclass. They cover a clock
 * view, several text views, two progress bars, a recycler view, a lock view, a card, a thumbnail
 * and one nested image binding. The class has no binding logic of its own, so a subclass must
 * supply slot mapping, dirty tracking and executeBindings().
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bradatra.android.mamo.common.collectionUI.DesignedUIRecyclerView;
import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.purchase.views.LockView;
import androidx.databinding.ViewDataBinding;

public abstract class LiveEventBinding2 extends ViewDataBinding  {

    // views
    @NonNull
    public final LiveAnalogClock analogClock;
    @NonNull
    public final BradatraTextView title;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final BradatraTextView subtitle;
    /**
     * This is a nested binding, not a view; its image view is reached through image.image.
     */
    @NonNull
    public final ImageBinding2 image;
    @NonNull
    public final DesignedUIRecyclerView recyclerView;
    @NonNull
    public final BradatraTextView description;
    /**
     * progressBar and loadingBar are two separate views, and nothing here ties either one to a
     * state.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final BradatraTextView actionText;
    @NonNull
    public final LockView lockView;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final CardView card;
    @NonNull
    public final BradatraTextView badge;
    @NonNull
    public final ImageView thumbnail;

    /**
     * Every argument is stored unchanged in the field of the same name, and _localFieldCount goes
     * to ViewDataBinding, where it sizes the observable-field tracking.
     */
    public LiveEventBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LiveAnalogClock analogClock
        , BradatraTextView title
        , LinearLayout contentLayout
        , BradatraTextView subtitle
        , ImageBinding2 image
        , DesignedUIRecyclerView recyclerView
        , BradatraTextView description
        , ProgressBar progressBar
        , LinearLayout buttonLayout
        , BradatraTextView actionText
        , LockView lockView
        , ProgressBar loadingBar
        , CardView card
        , BradatraTextView badge
        , ImageView thumbnail
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.analogClock = analogClock;
        this.title = title;
        this.contentLayout = contentLayout;
        this.subtitle = subtitle;
        this.image = image;
        this.recyclerView = recyclerView;
        this.description = description;
        this.progressBar = progressBar;
        this.buttonLayout = buttonLayout;
        this.actionText = actionText;
        this.lockView = lockView;
        this.loadingBar = loadingBar;
        this.card = card;
        this.badge = badge;
        this.thumbnail = thumbnail;
    }

}
