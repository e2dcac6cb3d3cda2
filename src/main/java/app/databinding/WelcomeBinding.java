/*
 * Styles a welcome screen. It maps seven slots, passes the login and register buttons, the button
 * container, the title, the icon and the message to the parent class, and keeps the
 * ConstraintLayout root. The constructor clears the tags of the root, title and message, tags the
 * root with this binding and calls invalidateAll(). The next pass gives the title and message the
 * same colour string, read from one string resource. Nothing is bound from outside, so
 * setVariable() and onFieldChange() return false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

public class WelcomeBinding extends AbstractAuthButtonsBinding {

  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 3 to 6 are found by id; the title and message in slots 1 and 2 are styled in executeBindings().
    sViewsWithIds.put(ViewIds.welcomeIconIv, 3);
    sViewsWithIds.put(ViewIds.welcomeButtonContainer, 4);
    sViewsWithIds.put(ViewIds.registerBtn, 5);
    // The ids decide the slots: registerBtn goes to 5 and loginBtn to 6, and the constructor
    // passes slot 6 to the parent first.
    sViewsWithIds.put(ViewIds.loginBtn, 6);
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
        app.theme.BindingAdapters.customTextColor(this.titleView, this.titleView.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        app.theme.BindingAdapters.customTextColor(this.messageView, this.messageView.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
      }
  }

  public WelcomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Seven slots: 0 is the root, 1 and 2 are the title and message from binding tags, and 3 to 6
    // come from the id table.
    this(bindingComponent, root,  androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public  WelcomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bradatra.android.mamo.common.views.AuthButton) bindings[6]
        , (com.bradatra.android.mamo.common.views.AuthButton) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Tags are cleared only on views found through binding tags; the icon, container and buttons
    // found by id keep theirs.
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    this.messageView.setTag(null);
    setRootTag(root);
    // Marks everything dirty so that executeBindings() applies the text colours.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

}
