/*
 * Binds a layout made of a single view and tints that view's background with the
 * primary_tint_2_theme_color string. invalidateAll() sets bit 0x1 and requests a rebind,
 * executeBindings() takes and clears the flags under the lock and tints only when that bit was
 * set, and hasPendingBindings() reports any remaining bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ColorViewBinding extends BaseViewBinding {

  public static final ViewDataBinding.IncludedLayouts includes = null;
  public static final SparseIntArray viewsWithIds = null;
  // views
  public final View mboundView0;
  public long dirtyFlags = -1;

  public ColorViewBinding(DataBindingComponent bindingComponent, View root) {
    // Array size 1 covers the one view, the root, at slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }

  public ColorViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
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
    // Copying into a local under the lock and clearing the field lets an invalidateAll() that
    // arrives during the tint set the bit again for the next pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      BindingAdapters.tintViewBackgroundColor(this.mboundView0, this.mboundView0.getResources().getString(StringResourceIds.primary_tint_2_theme_color));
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
