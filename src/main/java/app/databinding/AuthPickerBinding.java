/*
 * Binding for a three-view layout with no includes and no variables. The constructor maps the root
 * by tag and two text views by id, passes them to TextRowBinding, and marks everything dirty.
 * executeBindings has nothing to set, so a rebind just clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

/**
 * Binding for auth_picker_input_layout: the error line, the picker row and its value.
 */
public class AuthPickerBinding extends TextRowBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    // Null because the layout includes no other layouts.
    includedLayouts = null;
  }
  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    // Slots 1 and 2 hold the two text views; slot 0 is the root, found by its tag.
    viewIds.put(ViewIds.authPickerTv, 1);
    viewIds.put(ViewIds.authPickerErrorTv, 2);
  }
  public long dirtyFlags = -1L;

  public AuthPickerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
  }
  public AuthPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so nothing observable is watched.
    super(bindingComponent, root, 0
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]
        );
    // Clears the tag the mapping relied on once the views are found.
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With no local fields, bit 0x1 alone marks the whole binding dirty.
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
