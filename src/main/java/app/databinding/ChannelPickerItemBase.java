/*
 * Base for the channel picker grid item binding. It holds the logo image and the circular toggle
 * button, and inflates the channel_picker_grid_item layout into a binding of this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.resources2.LayoutIds;

import com.bradatra.android.mamo.ui.views.CircleToggleButton;

public abstract class ChannelPickerItemBase extends androidx.databinding.ViewDataBinding {

  public final ImageView channelLogo;

  public final CircleToggleButton circleToggleButton;

  public ChannelPickerItemBase(Object bindingComponent, View root, int localFieldCount,
      ImageView channelLogo, CircleToggleButton circleToggleButton) {
    super(bindingComponent, root, localFieldCount);
    this.channelLogo = channelLogo;
    this.circleToggleButton = circleToggleButton;
  }

  /**
   * Delegates to the four-argument overload with a null binding component.
   */
  public static ChannelPickerItemBase inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ChannelPickerItemBase inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // inflateInternal inflates the layout and returns its binding. The cast throws
    // ClassCastException if that binding is not a ChannelPickerItemBase.
    return (ChannelPickerItemBase) androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.channel_picker_grid_item, root, attachToRoot, bindingComponent);
  }
}
