/*
 * Maps a header layout of seven slots, the root FrameLayout by tag and six views through viewIds,
 * and hands the six to the superclass. It binds no values: the 0x1 bit that invalidateAll sets
 * only makes hasPendingBindings report true until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import app.resources2.ViewIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewableHeaderBinding extends HeaderImageBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = null;
  }
  public static final SparseIntArray viewIds;
  static {
    // Slots 1 to 6 are taken from these ids, so only slot 0, the root, must carry a tag in the
    // layout.
    viewIds = new android.util.SparseIntArray();
    viewIds.put(ViewIds.headerIv, 1);
    viewIds.put(ViewIds.newLockIcon, 2);
    viewIds.put(ViewIds.lockIcon, 3);
    viewIds.put(ViewIds.headerLabelTv, 4);
    viewIds.put(ViewIds.headerSubLabelTv, 5);
    viewIds.put(ViewIds.viewableHeaderLoadingPb, 6);
  }
  /**
   * Starts with every bit set; the constructor's call to invalidateAll narrows it to 0x1.
   */
  public long dirtyFlags = -1L;
  // views
  public final FrameLayout rootLayout;

  public ViewableHeaderBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
  }
  public ViewableHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[4]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (com.bradatra.android.mamo.purchase.views.LockViewETS) bindings[2]
        , (android.widget.ProgressBar) bindings[6]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        this.dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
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
    // Clearing the flag is the whole pass, so invalidateAll only schedules a rebind that ends with
    // no pending work.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
