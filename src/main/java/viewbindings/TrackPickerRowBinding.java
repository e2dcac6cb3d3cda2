/*
 * Binds one track picker row. inflate builds the row layout and optionally attaches it, and bind
 * finds the check icon and label below the root. The root must be a LinearLayout and is stored
 * twice, as rootView and as rowContainer.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.android.mamo.R;
import androidx.viewbinding.ViewBindings;

public final class TrackPickerRowBinding {
  public final LinearLayout rootView;

  public final ImageView trackRowCheckIv;

  public final TextView trackRowLabelTv;

  public final LinearLayout rowContainer;

  public TrackPickerRowBinding(LinearLayout rootView, ImageView trackRowCheckIv,
      TextView trackRowLabelTv, LinearLayout rowContainer) {
    this.rootView = rootView;
    this.trackRowCheckIv = trackRowCheckIv;
    this.trackRowLabelTv = trackRowLabelTv;
    this.rowContainer = rowContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TrackPickerRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so a null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.track_picker_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TrackPickerRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.trackRowCheckIv;
      ImageView trackRowCheckIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trackRowCheckIv == null) {
        break missingId;
      }

      id = R.id.trackRowLabelTv;
      TextView trackRowLabelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trackRowLabelTv == null) {
        break missingId;
      }

      // rowContainer is the root itself rather than a looked-up child, so it needs no null check
      // and always refers to the same object as rootView.
      LinearLayout rowContainer = (LinearLayout) rootView;

      return new TrackPickerRowBinding((LinearLayout) rootView, trackRowCheckIv, trackRowLabelTv,
          rowContainer);
    }
    // Reached only after a break; id still holds the ID whose lookup returned null, so the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
