/*
 * Exposes the views of a player layout: the player view and its frame, an overlay frame with an
 * overlay view, an artwork image, a loading bar and a message text. It also holds the binding of
 * an included ads overlay. A subclass supplies all of them through the one constructor, and each
 * is then fixed.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.player.PlayerOverlayView;
import com.bradatra.android.player.BradatraPlayerView;

public abstract class AbstractPlayerBinding extends ViewDataBinding{
	/**
	 * Holds a binding object for an included layout, not a plain View.
	 */
	public final AdsOverlayBinding controls;
	public final FrameLayout playerFrame;
	public final BradatraPlayerView playerView;
	public final ProgressBar loadingBar;
	public final BradatraTextView messageView;
	public final FrameLayout overlayFrame;
	public final PlayerOverlayView overlayView;
	public final ImageView artworkImage;
	/**
	 * The two FrameLayout arguments are told apart only by position. The first becomes playerFrame
	 * and the second becomes overlayFrame.
	 */
	public AbstractPlayerBinding(Object objects, View view, int i
		, app.databinding.AdsOverlayBinding adsOverlayBinding
		, android.widget.FrameLayout frameLayout
		, com.bradatra.android.player.BradatraPlayerView bradatraPlayerView
		, android.widget.FrameLayout frameLayout2
		, com.bradatra.android.mamo.ui.player.PlayerOverlayView playerOverlayView
		, android.widget.ImageView imageView
		, android.widget.ProgressBar progressBar
		, com.bradatra.android.mamo.common.views.BradatraTextView bradatraTextView
	) {
		super(objects, view, i);
		this.controls = adsOverlayBinding;
		this.playerFrame = frameLayout;
		this.playerView = bradatraPlayerView;
		this.overlayFrame = frameLayout2;
		this.overlayView = playerOverlayView;
		this.artworkImage = imageView;
		this.loadingBar = progressBar;
		this.messageView = bradatraTextView;
	}
}
