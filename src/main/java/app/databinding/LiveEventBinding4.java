/*
 * Declares the twelve views of a live-event detail layout as final fields that a subclass fills
 * through the constructor. Clock, titles, lists, progress and lock views are all fixed at
 * construction, and this class holds no binding state or logic.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bradatra.android.mamo.common.collectionUI.DesignedUIRecyclerView;
import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.purchase.views.LockViewETS;
import androidx.databinding.ViewDataBinding;

public abstract class LiveEventBinding4 extends ViewDataBinding {

    public final LiveAnalogClock clock;
    public final BradatraTextView titleText;
    public final LinearLayout contentContainer;
    public final DesignedUIRecyclerView recyclerView;
    /**
     * Typed as a plain View, so a view of any class can fill this slot.
     */
    public final View placeholderView;
    public final BradatraTextView durationText;
    public final ProgressBar loadingBar;
    public final LinearLayout metadataContainer;
    public final BradatraTextView subtitleText;
    public final BradatraTextView ageRatingText;
    public final LockViewETS lockView;
    public final FrameLayout imageOverlay;

    /**
     * Arguments are matched by position, not by view id. A subclass must pass its mapped views in
     * exactly this order, or fields receive views of the same type but the wrong role.
     */
    public LiveEventBinding4(Object component, View root, int localFieldCount,
                               LiveAnalogClock clock, BradatraTextView titleText, LinearLayout contentContainer,
                               DesignedUIRecyclerView recyclerView, View placeholderView,
                               BradatraTextView durationText, ProgressBar loadingBar,
                               LinearLayout metadataContainer, BradatraTextView subtitleText,
                               BradatraTextView ageRatingText, LockViewETS lockView,
                               FrameLayout imageOverlay) {
        super(component, root, localFieldCount);
        this.clock = clock;
        this.titleText = titleText;
        this.contentContainer = contentContainer;
        this.recyclerView = recyclerView;
        this.placeholderView = placeholderView;
        this.durationText = durationText;
        this.loadingBar = loadingBar;
        this.metadataContainer = metadataContainer;
        this.subtitleText = subtitleText;
        this.ageRatingText = ageRatingText;
        this.lockView = lockView;
        this.imageOverlay = imageOverlay;
    }

}
