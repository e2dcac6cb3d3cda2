/*
 * Binds viewable_toolbar: a toolbar root holding a play image and a title text view, with no
 * variables. The parent receives the image and title, while this class keeps the toolbar root
 * itself. Construction maps three slots, clears the root's tag, registers the binding on the root
 * and queues a rebind that only resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

/**
 * Binding for viewable_toolbar: the play button and the title.
 */
public class ToolbarPlayBinding extends ImageTextBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = null;
  }
  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    // Id lookup fills slot 1 with the play image and slot 2 with the title; slot 0 is the toolbar
    // root.
    viewIds.put(ViewIds.viewableToolbarPlayBtn, 1);
    viewIds.put(ViewIds.viewableToolbarTitleTv, 2);
  }
  public long dirtyFlags = -1L;
  // views
  public final androidx.appcompat.widget.Toolbar rootLayout;

  public ToolbarPlayBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
  }
  public ToolbarPlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]
        );
    // The root is not one of the parent's fields, so it is stored here.
    this.rootLayout = (androidx.appcompat.widget.Toolbar) bindings[0];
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
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
