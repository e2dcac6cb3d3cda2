/*
 * Binds a settings holder whose root is a NestedScrollView around a content LinearLayout, with no
 * values to apply. invalidateAll() sets bit 0x1 and requests a rebind, and executeBindings() only
 * clears the flags, so hasPendingBindings() returns to false after each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import app.resources2.ViewIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SettingsHolderBinding extends SettingsBaseBinding {

  public static final ViewDataBinding.IncludedLayouts includes = null;
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // The content layout is mapped by id to slot 1 and the root fills slot 0, giving the array
    // size of 2.
    viewsWithIds.put(ViewIds.settingsHolderLayout, 1);
  }

  // views
  public final NestedScrollView mboundView0;
  public long dirtyFlags = -1;

  public SettingsHolderBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }

  public SettingsHolderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[1]);
    this.mboundView0 = (NestedScrollView) bindings[0];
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
    // Clearing under the same lock as invalidateAll() keeps hasPendingBindings() consistent;
    // without it the flags would stay set and the binding would report pending work after every
    // pass.
    synchronized (this) {
      this.dirtyFlags = 0;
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
