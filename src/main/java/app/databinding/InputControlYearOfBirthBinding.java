/*
 * Binds the year-of-birth input control and tints its spinner with secondary_tint_1_theme_color.
 * The constructor passes the root, spinner and image up to InputControlBinding, clears the root
 * and spinner tags, and calls invalidateAll(), which sets bit 0x1 and requests a rebind; the next
 * executeBindings() takes the flags under the lock and applies the tint.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class InputControlYearOfBirthBinding extends InputControlBinding {

  public static final ViewDataBinding.IncludedLayouts includes = null;
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // The image is mapped by id to slot 2, while the root at slot 0 and the spinner at slot 1 are
    // found by their binding tags.
    viewsWithIds.put(ViewIds.inputControlImageYearOfBirthIv, 2);
  }

  public long dirtyFlags = -1;

  public InputControlYearOfBirthBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  public InputControlYearOfBirthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (RelativeLayout) bindings[0],
        (Spinner) bindings[1],
        (ImageView) bindings[2]);
    this.rootLayout.setTag(null);
    // The image's tag is left as is: it is found by id, and executeBindings() sets nothing on it.
    this.spinner.setTag(null);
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
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      BindingAdapters.spinnerTint(this.spinner, this.spinner.getResources().getString(StringResourceIds.secondary_tint_1_theme_color));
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
