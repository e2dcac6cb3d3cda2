/*
 * Binds a layout with a LinearLayout root and two text views, setting a header text, a tab title
 * and an accent color for the title. The constructor maps the views, clears their tags and calls
 * invalidateAll(), which sets bit 0x1 and requests a rebind; executeBindings() then takes that bit
 * and runs the three adapter calls. The body matches ChannelPickerDialogBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ChannelPickerBinding2 extends PlaceholderBinding {

  public static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * With no view ids mapped, mapBindings places all three views by their binding tags into slots 0
   * to 2.
   */
  public static final SparseIntArray viewsWithIds = null;
  // views
  public final LinearLayout mboundView0;
  public final BradatraTextView mboundView1;
  public final BradatraTextView mboundView2;
  /**
   * Starts at -1, every bit set, so hasPendingBindings() is true until invalidateAll() in the
   * constructor narrows it to 0x1.
   */
  public long dirtyFlags = -1;

  public ChannelPickerBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  public ChannelPickerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (BradatraTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (BradatraTextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every variableId is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and cleared under the lock so that a concurrent invalidateAll() is kept.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      BindingAdapters.customTextResource(this.mboundView1, "channel_picker_dialog_header_text");
      BindingAdapters.customTextResource(this.mboundView2, "your_channels_tab_title");
      BindingAdapters.customTextColor(this.mboundView2, this.mboundView2.getResources().getString(StringResourceIds.accent_theme_color));
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
