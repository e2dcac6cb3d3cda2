/*
 * Binding for a layout with no variables. The constructor maps six views by tag and id into an
 * array, hands most of them to the base binding, keeps the app bar itself, and links the included
 * toolbar binding as a child. There is nothing of its own to set, so executeBindings only clears
 * the dirty flags and runs the toolbar's pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

/**
 * Binding for activity_single_fragment: the toolbar include, the fragment container and the sign-up prompt.
 */
public class ActivitySingleFragmentBinding extends SignupOverlayBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(6);
    // The view in slot 1, the app bar, holds one include, layout_toolbar, whose binding goes into
    // slot 2 of the bindings array.
    includedLayouts.setIncludes(1,
      new String[] {"layout_toolbar"},
      new int[] {2},
      new int[] {LayoutIds.layout_toolbar});
  }
  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    // Views found by id fill slots 3 to 5; slot 0 is the root and slot 1 the app bar.
    viewIds.put(ViewIds.coordinatorLayout, 3);
    viewIds.put(ViewIds.fragmentContainerLayout, 4);
    viewIds.put(ViewIds.signUpOverlay, 5);
  }
  public long dirtyFlags = -1L;
  // views
  public final com.google.android.material.appbar.AppBarLayout appBar;

  public ActivitySingleFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root, the app bar, the toolbar include and the three views mapped by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
  }
  public ActivitySingleFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (ToolbarBinding2) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (com.bradatra.android.mamo.ui.views.SignupOverlayPromptLayout) bindings[5]
        );
    this.appBar = (com.google.android.material.appbar.AppBarLayout) bindings[1];
    // The tags used while mapping are cleared once the views have been found.
    this.content.setTag(null);
    this.appBar.setTag(null);
    // Routes the toolbar's rebind requests through this binding.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value counts as pending, and executeBindings sets it back to 0.
        this.dirtyFlags = 0x2L;
    }
    // Invalidating the include as well makes the next pass rebind both.
    this.toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included toolbar also counts as pending here.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so every id is refused.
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
    ViewDataBinding.executeBindingsOn(toolbar);
  }
}
