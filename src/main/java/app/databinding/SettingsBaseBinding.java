package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import f1.g_2;

/**
 * Base binding that exposes the settings content layout to subclasses.
 */
public abstract class SettingsBaseBinding extends g_2 {
  
  public final LinearLayout contentLayout;

  public SettingsBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout) {
    super(bindingComponent, root, localFieldCount);
    this.contentLayout = contentLayout;
  }
}
