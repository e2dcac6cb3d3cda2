/*
 * Binds viewable_tabs_section: a linear root holding one tab layout, with no variables. The
 * constructor passes the tab layout to the parent and keeps the root here. It then clears the
 * root's tag, registers the binding on it and queues a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

/**
 * Binding for viewable_tabs_section: the tab layout of the viewable page.
 */
public class ViewableTabsSectionBinding extends TabLayoutBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = null;
  }
  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    // The tab layout, found by id, goes to slot 1; the tagged root is slot 0, so two slots are
    // mapped.
    viewIds.put(ViewIds.tab_viewable_section, 1);
  }
  public long dirtyFlags = -1L;
  // views
  public final android.widget.LinearLayout rootLayout;

  public ViewableTabsSectionBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
  }
  public ViewableTabsSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.tabs.TabLayout) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value makes hasPendingBindings report true until executeBindings resets it
        // to 0.
        this.dirtyFlags = 0x1L;
    }
    // Called outside the lock; it schedules the rebind rather than running it here.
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
