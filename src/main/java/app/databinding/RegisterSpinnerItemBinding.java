/*
 * Binds register_spinner_item, whose root is the item's text view and which has no variables. The
 * constructor maps one slot, gives the text view to the parent, clears its tag, registers the
 * binding on the root and marks it dirty. The rebind that follows only resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for register_spinner_item: the item text is the root.
 */
public class RegisterSpinnerItemBinding extends TextBinding3 {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = null;
  }
  public static final SparseIntArray viewIds;
  static {
    viewIds = null;
  }
  public long dirtyFlags = -1L;

  public RegisterSpinnerItemBinding(DataBindingComponent bindingComponent, View root) {
    // viewIds is null, so the single slot is the tagged root text view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIds));
  }
  public RegisterSpinnerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[0]
        );
    this.textView.setTag(null);
    setRootTag(root);
    // Moves dirtyFlags from its initial all-ones value to 0x1 and schedules the first rebind.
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
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
