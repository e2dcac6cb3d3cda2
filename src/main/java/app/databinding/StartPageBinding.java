/*
 * Binds row_watchlist_see_all_item: a card root and the see-all text inside it, with no variables.
 * The constructor maps two slots and passes them to the parent as card and text. dirtyFlags then
 * tracks whether a rebind is queued, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

/**
 * Binding for row_watchlist_see_all_item: the see-all card and its text.
 */
public class StartPageBinding extends CardBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = null;
  }
  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    // The view with id itemSeeAllTv lands in slot 1; slot 0 is the card root, found by its tag.
    viewIds.put(ViewIds.itemSeeAllTv, 1);
  }
  public long dirtyFlags = -1L;

  public StartPageBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
  }
  public StartPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[0]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]
        );
    // Only the card had a binding tag; the text view was found by id, so it has no tag to clear.
    this.cardView.setTag(null);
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
