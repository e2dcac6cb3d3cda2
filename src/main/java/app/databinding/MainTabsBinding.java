/*
 * Binds activity_bottom_navigation, whose only nested binding is the included toolbar; the layout
 * has no variables of its own. The constructor chain maps six slots, hands them to the parent,
 * links the toolbar binding as contained and marks everything dirty. invalidateAll,
 * hasPendingBindings and executeBindings each forward to the toolbar binding so the two stay in
 * step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

/**
 * Binding for activity_bottom_navigation: the toolbar include, the pager, the tabs and the sign-up prompt.
 */
public class MainTabsBinding extends MainBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    // Six entries, matching the six slots passed to mapBindings.
    includedLayouts = new ViewDataBinding.IncludedLayouts(6);
    // The view in slot 1 holds an include tagged layout_toolbar; its binding is built from
    // layout_toolbar and stored in slot 2.
    includedLayouts.setIncludes(1,
      new String[] {"layout_toolbar"},
      new int[] {2},
      new int[] {LayoutIds.layout_toolbar});
  }
  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    // Views found by id fill slots 3 to 5; slot 0 is the root and slot 1 the coordinator, both
    // found by tag.
    viewIds.put(ViewIds.viewPager, 3);
    viewIds.put(ViewIds.tabLayout, 4);
    viewIds.put(ViewIds.signUpOverlay, 5);
  }
  public long dirtyFlags = -1L;

  public MainTabsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
  }
  public MainTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 1 local field where the other bindings here pass 0, and the invalidate-all flag is
    // correspondingly 0x2 instead of 0x1.
    super(bindingComponent, root, 1
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
        , (ToolbarBinding2) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        , (com.bradatra.android.mamo.ui.views.SignupOverlayPromptLayout) bindings[5]
        , (com.google.android.material.tabs.TabLayout) bindings[4]
        , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        );
    this.contentRoot.setTag(null);
    this.coordinatorLayout.setTag(null);
    // Makes this binding the toolbar binding's container, so the toolbar's rebind requests go
    // through this binding.
    setContainedBinding(this.toolbarInclude);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        this.dirtyFlags = 0x2L;
    }
    // Without this, an invalidateAll on the page would leave the toolbar's own bindings untouched.
    this.toolbarInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // A pending toolbar rebind counts as pending for the whole page even when this binding's own
    // flags are clear.
    if (toolbarInclude.hasPendingBindings()) {
        return true;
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
    // Runs the toolbar's pending bindings after this binding's own flags are cleared.
    ViewDataBinding.executeBindingsOn(toolbarInclude);
  }
}
