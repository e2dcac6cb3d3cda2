/*
 * Holds the channel picker's container, list, request view and two nested bindings as public final
 * fields. They are set once from the values a subclass pulls out of its mapped binding array, and
 * the local field count is forwarded unchanged to the ViewDataBinding constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.ui.views.RequestView;

import androidx.databinding.ViewDataBinding;

public abstract class ChannelPickerBindingBase extends ViewDataBinding {
  public final FrameLayout container;
  public final PlaceholderBinding channelPickerTop;
  public final RecyclerView recyclerView;
  public final RequestView requestView;
  public final DetailInfoBinding channelPickerFooter;
  /**
   * Each argument is stored as given, so a null slot handed over by the subclass becomes a null
   * field.
   */
  public ChannelPickerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, PlaceholderBinding channelPickerTop, RecyclerView recyclerView,
      RequestView requestView, DetailInfoBinding channelPickerFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.channelPickerTop = channelPickerTop;
    this.recyclerView = recyclerView;
    this.requestView = requestView;
    this.channelPickerFooter = channelPickerFooter;
  }
}
