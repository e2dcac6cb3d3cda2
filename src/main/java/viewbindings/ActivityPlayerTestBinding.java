/*
 * Binds the player test screen's layout to typed fields. inflate builds the view tree, and bind
 * looks up fourteen child views by resource ID, casts each one to its expected type, and stores
 * them with the root in an immutable holder. Lookups run in a fixed order and stop at the first
 * absent view, which raises a NullPointerException naming its resource. getRoot returns the top
 * LinearLayout that callers place on screen.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bradatra.android.player.BradatraPlayerView;

import com.bradatra.android.mamo.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityPlayerTestBinding {
  public final LinearLayout rootView;

  public final EditText assetIdEditText;

  public final Button audioTrackButton;

  public final ProgressBar bufferProgressBar;

  public final Button pauseButton;

  public final Button playButton;

  public final Button playCustomAssetButton;

  public final Button playDrmAssetButton;

  public final Button playLiveAssetButton;

  public final BradatraPlayerView playerView;

  public final Button seekBackButton;

  public final Button seekFwdButton;

  public final Button textTrackButton;

  public final Button videoTrackButton;

  public final Button zoomModeButton;

  /**
   * Stores the given views as they are, without null checks; bind is the path that ensures every
   * field is non-null.
   */
  public ActivityPlayerTestBinding(LinearLayout rootView,
      EditText assetIdEditText, Button audioTrackButton,
      ProgressBar bufferProgressBar, Button pauseButton,
      Button playButton, Button playCustomAssetButton,
      Button playDrmAssetButton, Button playLiveAssetButton,
      BradatraPlayerView playerView, Button seekBackButton,
      Button seekFwdButton, Button textTrackButton,
      Button videoTrackButton, Button zoomModeButton) {
    this.rootView = rootView;
    this.assetIdEditText = assetIdEditText;
    this.audioTrackButton = audioTrackButton;
    this.bufferProgressBar = bufferProgressBar;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.playCustomAssetButton = playCustomAssetButton;
    this.playDrmAssetButton = playDrmAssetButton;
    this.playLiveAssetButton = playLiveAssetButton;
    this.playerView = playerView;
    this.seekBackButton = seekBackButton;
    this.seekFwdButton = seekFwdButton;
    this.textTrackButton = textTrackButton;
    this.videoTrackButton = videoTrackButton;
    this.zoomModeButton = zoomModeButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attach, so root layout attributes that depend on a parent are
   * not applied at inflation.
   */
  public static ActivityPlayerTestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPlayerTestBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params while
    // the add happens separately below. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_player_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPlayerTestBinding bind(View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Labeled block: a break skips the return and falls through to the error path below. Reaching
    // the return means all fourteen views were found.
    missingId: {
      id = R.id.assetIdEditText;
      // A view with this ID but of a different class fails the cast with ClassCastException rather
      // than producing the missing-view error.
      EditText assetIdEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (assetIdEditText == null) {
        break missingId;
      }

      id = R.id.audioTrackButton;
      Button audioTrackButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (audioTrackButton == null) {
        break missingId;
      }

      id = R.id.bufferProgressBar;
      ProgressBar bufferProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (bufferProgressBar == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      Button pauseButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      // Example: if the layout lacks playButton, the first four lookups succeed, id is set to
      // R.id.playButton, the null check breaks out, and the exception reads "Missing required view
      // with ID: " followed by playButton's full resource name.
      id = R.id.playButton;
      Button playButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playCustomAssetButton;
      Button playCustomAssetButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (playCustomAssetButton == null) {
        break missingId;
      }

      id = R.id.playDrmAssetButton;
      Button playDrmAssetButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (playDrmAssetButton == null) {
        break missingId;
      }

      id = R.id.playLiveAssetButton;
      Button playLiveAssetButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (playLiveAssetButton == null) {
        break missingId;
      }

      id = R.id.playerView;
      BradatraPlayerView playerView = (BradatraPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.seekBackButton;
      Button seekBackButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (seekBackButton == null) {
        break missingId;
      }

      id = R.id.seekFwdButton;
      Button seekFwdButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (seekFwdButton == null) {
        break missingId;
      }

      id = R.id.textTrackButton;
      Button textTrackButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (textTrackButton == null) {
        break missingId;
      }

      id = R.id.videoTrackButton;
      Button videoTrackButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (videoTrackButton == null) {
        break missingId;
      }

      id = R.id.zoomModeButton;
      Button zoomModeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (zoomModeButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another class throws
      // ClassCastException even when every child is present.
      return new ActivityPlayerTestBinding((LinearLayout) rootView, assetIdEditText,
          audioTrackButton, bufferProgressBar, pauseButton, playButton, playCustomAssetButton,
          playDrmAssetButton, playLiveAssetButton, playerView, seekBackButton, seekFwdButton,
          textTrackButton, videoTrackButton, zoomModeButton);
    }
    // getResourceName returns the package:type/entry form, and it throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
