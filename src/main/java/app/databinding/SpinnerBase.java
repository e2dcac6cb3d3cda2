/*
 * Abstract holder for a spinner, an icon image and their RelativeLayout root. All three are taken
 * as constructor arguments and stored in public final fields, after the local field count goes to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

public abstract class SpinnerBase extends androidx.databinding.ViewDataBinding {

  public final RelativeLayout rootLayout;

  public final Spinner spinner;

  public final ImageView iconImage;

  public SpinnerBase(Object bindingComponent, View root, int localFieldCount,
      RelativeLayout rootLayout, Spinner spinner, ImageView iconImage) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.spinner = spinner;
    this.iconImage = iconImage;
  }
}
