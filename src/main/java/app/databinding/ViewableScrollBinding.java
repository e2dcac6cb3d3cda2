/*
 * Binds viewable_content: a frame root holding a content card, its recycler view and a gradient
 * view, with no variables. The parent gets the card, list and gradient, and this class keeps the
 * frame root. After mapping, the root's tag is cleared, the binding is registered on the root, and
 * everything is marked dirty so a rebind is scheduled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

/**
 * Binding for viewable_content: the content card with its list and the scroll gradient.
 */
public class ViewableScrollBinding extends RecyclerCardBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = null;
  }
  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    // Ids fill slots 1 to 3 in the order card, list, gradient; slot 0 is the tagged root frame.
    viewIds.put(ViewIds.viewableContentContainer, 1);
    viewIds.put(ViewIds.viewableRecyclerView, 2);
    viewIds.put(ViewIds.viewableScrollGradient, 3);
  }
  public long dirtyFlags = -1L;
  // views
  public final android.widget.FrameLayout rootLayout;

  public ViewableScrollBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
  }
  public ViewableScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.view.View) bindings[3]
        );
    // Stored here because the parent has no field for the root.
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
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to apply, so a rebind only marks the binding clean, after which
      // hasPendingBindings returns false.
      this.dirtyFlags = 0;
    }
  }
}
