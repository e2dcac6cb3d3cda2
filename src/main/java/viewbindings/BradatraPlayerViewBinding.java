/*
 * Binds the player view's inner layout. inflate adds the layout's views directly into a required
 * parent, and bind then finds four children below that parent: the content frame, the shutter, the
 * subtitle view and the surface. The first absent child aborts with a NullPointerException naming
 * its resource. Because there is no separate root, rootView is the parent itself and is kept as a
 * plain View, with no cast.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.SubtitleView;

import com.bradatra.android.mamo.R;
import androidx.viewbinding.ViewBindings;

public final class BradatraPlayerViewBinding {
  public final View rootView;

  public final AspectRatioFrameLayout playerContentFrame;

  public final View playerShutter;

  public final SubtitleView playerSubtitleView;

  public final SurfaceView playerSurfaceView;

  public BradatraPlayerViewBinding(View rootView,
      AspectRatioFrameLayout playerContentFrame, View playerShutter,
      SubtitleView playerSubtitleView, SurfaceView playerSurfaceView) {
    this.rootView = rootView;
    this.playerContentFrame = playerContentFrame;
    this.playerShutter = playerShutter;
    this.playerSubtitleView = playerSubtitleView;
    this.playerSurfaceView = playerSurfaceView;
  }

  public static BradatraPlayerViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is mandatory because the layout is inflated straight into it, and the parent then
    // serves as the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the inflated views to it. The returned view is ignored
    // and parent is bound instead, so lookups search everything under parent.
    inflater.inflate(R.layout.bradatra_player_view, parent);
    return bind(parent);
  }

  public static BradatraPlayerViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.playerContentFrame;
      AspectRatioFrameLayout playerContentFrame =
          (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerContentFrame == null) {
        break missingId;
      }

      id = R.id.playerShutter;
      // The shutter is kept as a plain View, so any view class with this ID is accepted without a
      // cast.
      View playerShutter = ViewBindings.findChildViewById(rootView, id);
      if (playerShutter == null) {
        break missingId;
      }

      id = R.id.playerSubtitleView;
      SubtitleView playerSubtitleView = (SubtitleView) ViewBindings.findChildViewById(rootView, id);
      if (playerSubtitleView == null) {
        break missingId;
      }

      id = R.id.playerSurfaceView;
      SurfaceView playerSurfaceView = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (playerSurfaceView == null) {
        break missingId;
      }

      return new BradatraPlayerViewBinding(rootView, playerContentFrame, playerShutter,
          playerSubtitleView, playerSurfaceView);
    }
    // Reached only through a break; id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
