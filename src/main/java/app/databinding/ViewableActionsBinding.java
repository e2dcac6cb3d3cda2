/*
 * Styles a more-actions panel. It maps three slots, passes the floating actions menu and the title
 * view to the parent class and keeps the LinearLayout root. The constructor clears the tags of the
 * root and the title, tags the root with this binding and calls invalidateAll(). The next pass
 * gives the title the resource name viewable_more_action and a colour string read from a string
 * resource.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

public class ViewableActionsBinding extends ViewableMoreActionsBinding {

  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 2 is the menu, found by id; slot 1 is the title, which executeBindings() styles.
    sViewsWithIds.put(ViewIds.viewableActionsMoreFabMenu, 2);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
      if ((dirtyFlags & 0x1L) != 0) {
        // The text is set before the colour; the colour string is read through the title view's
        // own resources.
        app.theme.BindingAdapters.customTextResource(this.titleView, "viewable_more_action");
        app.theme.BindingAdapters.customTextColor(this.titleView, this.titleView.getResources().getString(StringResourceIds.primary_color));
      }
  }

  public ViewableActionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings returns three slots; the second constructor casts slot 2 to the menu, slot 1 to
    // the title and slot 0 to the root.
    this(bindingComponent, root,  androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public  ViewableActionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bradatra.android.mamo.ui.views.actionsmenu.FloatingActionsMenu) bindings[2]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A full refresh sets bit 0x1, which is all that executeBindings() checks.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
    // dirty flag
    public  long mDirtyFlags = -1L;
  public final android.widget.LinearLayout rootLayout;

}
