/*
 * Wires a channel picker layout of seven slots: the root LinearLayout and a divider found by tag,
 * two included layouts held as nested bindings, and three views found through viewIds.
 * Construction maps the views, registers the children and marks everything dirty. A later pass
 * tints the root and divider backgrounds from theme color strings in resources, then runs both
 * child bindings. The one dirty bit 0x4 is shared by invalidateAll, hasPendingBindings and
 * executeBindings, and each of them also forwards to both children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ChannelPickerBinding extends ChannelPickerBindingBase {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(7);
    // Both includes sit inside the root view at slot 0; the top layout lands in slot 2 and the
    // footer in slot 3, which is where the constructor casts them to their binding types.
    includedLayouts.setIncludes(0, 
      new String[] {"channel_picker_top", "layout_channel_picker_footer"},
      new int[] {2, 3},
      new int[] { LayoutIds.channel_picker_top, LayoutIds.layout_channel_picker_footer});
  }
  public static final SparseIntArray viewIds;
  static {
    viewIds = new android.util.SparseIntArray();
    // ViewIds.ChannelPickerContainer maps to slot 4, which the constructor passes on as the
    // FrameLayout container, not as the LinearLayout channelPickerContainer field, which comes
    // from slot 0.
    viewIds.put(ViewIds.ChannelPickerContainer, 4);
    viewIds.put(ViewIds.channelPickerRecyclerView, 5);
    viewIds.put(ViewIds.channelPickerRequestView, 6);
  }
  public long dirtyFlags = -1L;
  // views
  public final android.widget.LinearLayout channelPickerContainer;
  public final android.view.View divider;

  public ChannelPickerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
  }
  public ChannelPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (android.widget.FrameLayout) bindings[4]
        , (app.databinding.PlaceholderBinding) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (com.bradatra.android.mamo.ui.views.RequestView) bindings[6]
        , (app.databinding.DetailInfoBinding) bindings[3]
        );
    setContainedBinding(this.channelPickerTop);
    setContainedBinding(this.channelPickerFooter);
    this.channelPickerContainer = (android.widget.LinearLayout) bindings[0];
    this.channelPickerContainer.setTag(null);
    this.divider = (android.view.View) bindings[1];
    this.divider.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the only bit executeBindings tests, and with no variables or observed fields it
        // is the sole source of work here.
        this.dirtyFlags = 0x4L;
    }
    this.channelPickerTop.invalidateAll();
    this.channelPickerFooter.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Own flags are checked first, then each nested binding, so a child with queued work keeps
    // this binding pending even after its own pass has cleared 0x4.
    if (channelPickerTop.hasPendingBindings()) {
        return true;
    }
    if (channelPickerFooter.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and cleared under the lock, so an invalidateAll that arrives while the
    // views are being updated sets the bit again and is picked up by the next pass instead of
    // being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // UI Fields
    if ((dirtyFlags & 0x4L) != 0) {
        android.widget.LinearLayout viewAndroidWidgetLinearLayoutAndroidGetResourcesGetStringSecondary_tint_0_theme_color0 = (android.widget.LinearLayout) channelPickerContainer;
        BindingAdapters.tintViewBackgroundColor(viewAndroidWidgetLinearLayoutAndroidGetResourcesGetStringSecondary_tint_0_theme_color0, viewAndroidWidgetLinearLayoutAndroidGetResourcesGetStringSecondary_tint_0_theme_color0.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
        android.view.View viewAndroidViewViewAndroidGetResourcesGetStringAccent_theme_color0 = (android.view.View) divider;
        BindingAdapters.tintViewBackgroundColor(viewAndroidViewViewAndroidGetResourcesGetStringAccent_theme_color0, viewAndroidViewViewAndroidGetResourcesGetStringAccent_theme_color0.getResources().getString(StringResourceIds.accent_theme_color));
    }
    // Children run on every pass, whether or not 0x4 was set, and always after this binding's own
    // views.
    ViewDataBinding.executeBindingsOn(channelPickerTop);
    ViewDataBinding.executeBindingsOn(channelPickerFooter);
  }
}
