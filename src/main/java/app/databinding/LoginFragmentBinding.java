/*
 * Styles a login screen. It maps seven views into slots, passes six of them to the parent class
 * (among them the auth button, close button, error text and input container) and keeps the
 * FrameLayout root. After the constructor clears the binding tags of the tag-found views and calls
 * invalidateAll(), the next pass passes string resource values to the adapters for the title
 * colour, close button tint, subtitle colour and root background. No variables are declared, so
 * setVariable() rejects every id by returning false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

public class LoginFragmentBinding extends AbstractAuthButtonBinding {

  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 4 to 6 are found by id; slots 1 to 3 are the title, subtitle and close button styled
    // in executeBindings(), and slot 0 is the root.
    sViewsWithIds.put(ViewIds.inputLinearLayout, 4);
    sViewsWithIds.put(ViewIds.errorMessageTextView, 5);
    sViewsWithIds.put(ViewIds.authButton, 6);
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
        // Each of the four calls reads its resource string through the view it styles, so each
        // resolves against that view's own resources.
        app.theme.BindingAdapters.customTextColor(this.titleView, this.titleView.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        app.theme.BindingAdapters.imageTint(this.closeButton, this.closeButton.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        app.theme.BindingAdapters.customTextColor(this.subtitleView, this.subtitleView.getResources().getString(StringResourceIds.accent_theme_color));
        app.theme.BindingAdapters.viewBackgroundColor(this.rootLayout, this.rootLayout.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
      }
  }

  public LoginFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings fills an array of seven slots, and the second constructor reads every index from
    // 0 to 6.
    this(bindingComponent, root,  androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public  LoginFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bradatra.android.mamo.common.views.AuthButton) bindings[6]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]
        , (android.widget.ImageButton) bindings[3]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[5]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        );
    // Tags are cleared only on views found through binding tags; the id-found views in slots 4 to
    // 6 keep theirs.
    this.titleView.setTag(null);
    this.closeButton.setTag(null);
    this.subtitleView.setTag(null);
    // The root is assigned after super returns, but before invalidateAll(), so executeBindings() can use it.
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the only bit that executeBindings() checks.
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
  public final android.widget.FrameLayout rootLayout;

}
