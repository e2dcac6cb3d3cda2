/*
 * Binds a password input layout and gives it one fixed setting, the hint passed to
 * layoutHintResource. The two-argument constructor maps the inflated layout into four slots,
 * passes slots 1 to 3 to the parent class, keeps slot 0 as the root and calls invalidateAll(),
 * which requests a rebind. executeBindings() then reads and clears mDirtyFlags under the lock and
 * passes the resource name auth_hint_password to the input layout. Nothing is bound from outside,
 * so setVariable() and onFieldChange() always return false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.resources2.ViewIds;

public class AuthPasswordBinding extends AbstractAuthInputBinding {

  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 2 and 3 are found by view id. Slot 1, the input layout, is found through its binding
    // tag, which the constructor then clears.
    sViewsWithIds.put(ViewIds.authPasswordInput, 2);
    sViewsWithIds.put(ViewIds.inputControlImagePassword, 3);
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
      // Because the flags are copied and cleared under the lock, an invalidateAll() that runs
      // during this pass sets the bit again for the next pass instead of being lost.
      if ((dirtyFlags & 0x1L) != 0) {
        app.theme.BindingAdapters.layoutHintResource(this.inputLayout, "auth_hint_password");
      }
  }

  public AuthPasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,  androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public  AuthPasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bradatra.android.mamo.ui.views.AuthEditText) bindings[2]
        , (com.bradatra.android.mamo.ui.views.AuthTextInputLayout) bindings[1]
        , (android.widget.ImageView) bindings[3]
        );
    this.inputLayout.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the only bit that executeBindings() acts on.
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
  public final android.widget.RelativeLayout rootLayout;

}
