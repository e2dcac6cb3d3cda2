/*
 * Keeps typed references to a player overlay: toolbar and title, picture-in-picture and zoom
 * buttons, and the controller view. It also holds the double-tap seek, media selection,
 * next-episode, zapping and subscription views, a seek layout, and three nested bindings for
 * included layouts. A subclass constructor supplies them after mapping the tree, and the base
 * class receives the root and local field count first. No behaviour is added; callers read the
 * public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.player.NextEpisodeOverlay;
import com.bradatra.android.mamo.ui.views.player.PlayerControllerView;
import com.bradatra.android.mamo.ui.views.player.PlayerFastForwardOverlay;
import com.bradatra.android.mamo.ui.views.player.PlayerSubscriptionView;
import com.bradatra.android.mamo.ui.views.player.PlayerMediaSelectionView;
import com.bradatra.android.mamo.ui.views.player.PlayerZappingView;

/**
 * Binding class for view_player_overlay: the seek position, metadata and seek control includes,
 * the toolbar, the player buttons and the player views over the video.
 */
public abstract class PlayerBinding extends ViewDataBinding {
    public final RelativeLayout overlayContainer;
    /**
     * A nested binding of an include; its views are reached through its own fields.
     */
    public final ThreeTextBinding contentLayout;
    public final ImageView pipButton;
    /**
     * Set from the rootLayout parameter, not from the View named root that goes to the base
     * constructor. Inside the constructor the bare name root always means that parameter, so the
     * field has to be written as this.root.
     */
    public final FrameLayout root;
    public final Toolbar topBar;
    public final PlayerControllerView playerControllerView;
    public final PlayerFastForwardOverlay doubleTapSeekView;
    public final BradatraTextView titleText;
    public final LinearLayout seekLayout;
    public final PlayerMediaSelectionView secondaryControls;
    public final NextEpisodeOverlay nextEpisodeOverlay;
    public final PlayerControlsBinding2 seekControls;
    public final PlayerZappingView zappingView;
    /**
     * Also a nested include binding, as are contentLayout and seekControls.
     */
    public final AnalogClockBinding seekPosition;
    public final ImageView zoomToggleButton;
    public final PlayerSubscriptionView subscriptionView;

    public PlayerBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout overlayContainer,
                         ThreeTextBinding contentLayout, ImageView pipButton, FrameLayout rootLayout, Toolbar topBar,
                         PlayerControllerView playerControllerView, PlayerFastForwardOverlay doubleTapSeekView,
                         BradatraTextView titleText, LinearLayout seekLayout, PlayerMediaSelectionView secondaryControls,
                         NextEpisodeOverlay nextEpisodeOverlay, PlayerControlsBinding2 seekControls,
                         PlayerZappingView zappingView, AnalogClockBinding seekPosition, ImageView zoomToggleButton,
                         PlayerSubscriptionView subscriptionView) {
        super(bindingComponent, root, localFieldCount);
        this.overlayContainer = overlayContainer;
        this.contentLayout = contentLayout;
        this.pipButton = pipButton;
        this.root = rootLayout;
        this.topBar = topBar;
        this.playerControllerView = playerControllerView;
        this.doubleTapSeekView = doubleTapSeekView;
        this.titleText = titleText;
        this.seekLayout = seekLayout;
        this.secondaryControls = secondaryControls;
        this.nextEpisodeOverlay = nextEpisodeOverlay;
        this.seekControls = seekControls;
        this.zappingView = zappingView;
        this.seekPosition = seekPosition;
        this.zoomToggleButton = zoomToggleButton;
        this.subscriptionView = subscriptionView;
    }
}
