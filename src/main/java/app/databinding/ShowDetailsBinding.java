/*
 * Binds a details layout with a title text, an action button and a RecyclerView, coloring the
 * title and giving the button a background color, a text color and the details_show_more text. The
 * constructor passes the recycler from slot 3, the title from slot 1 and the button from slot 2 up
 * to RecyclerButtonBinding, clears tags on the root, title and button, and calls invalidateAll(),
 * which sets bit 0x1 and requests a rebind; executeBindings() makes all four adapter calls when
 * that bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ShowDetailsBinding extends RecyclerButtonBinding {

  public static final ViewDataBinding.IncludedLayouts includes = null;
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // Only the RecyclerView is mapped by id, to slot 3; the title and button are found by binding
    // tags, and the constructor clears their tags along with the root's.
    viewsWithIds.put(ViewIds.searchRV, 3);
  }

  // views
  public final LinearLayout mboundView0;
  public long dirtyFlags = -1;

  public ShowDetailsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  public ShowDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (RecyclerView) bindings[3],
        (TextView) bindings[1],
        (Button) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    this.actionButton.setTag(null);
    setRootTag(root);
    invalidateAll();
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
    // The flags are copied and cleared under the lock so a concurrent invalidateAll() is not dropped.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // The color passed in is the string for primary_tint_0_theme_color, read from the title's
      // own resources.
      BindingAdapters.textColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
      // The button gets a background color, a text color and its text, all in the same single
      // pass.
      BindingAdapters.viewBackgroundColor(this.actionButton, this.actionButton.getResources().getString(StringResourceIds.primary_color));
      BindingAdapters.buttonTextColor(this.actionButton, this.actionButton.getResources().getString(StringResourceIds.secondary_tint_0_color));
      BindingAdapters.textResource(this.actionButton, "details_show_more");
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
