/*
 * Abstract binding whose only view field is contentLayout, the LinearLayout that
 * SettingsHolderBinding takes from slot 1.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsBaseBinding extends ViewDataBinding {
  
  public final LinearLayout contentLayout;

  public SettingsBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout) {
    super(bindingComponent, root, localFieldCount);
    this.contentLayout = contentLayout;
  }
}
