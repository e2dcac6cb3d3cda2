package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.resources2.ViewIds;

public class AuthPasswordBinding extends AbstractAuthInputBinding {

  public static final f1.g_2.i_2 sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 2 and 3 are found by id; slot 1 is the input layout that takes the hint.
    sViewsWithIds.put(ViewIds.authPasswordInput, 2);
    sViewsWithIds.put(ViewIds.inputControlImagePassword, 3);
  }

  @Override
  public void h() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
      // Only the hint key is set, on the input layout, not on the edit text.
      if ((dirtyFlags & 0x1L) != 0) {
        adapters.BindingAdapters.setHintKey(this.inputLayout, "auth_hint_password");
      }
  }

  public AuthPasswordBinding(f1.e_2 bindingComponent, View root) {
    // Four slots: the root, the layout, the edit text and the control image.
    this(bindingComponent, root,  f1.g_2.u(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public  AuthPasswordBinding(f1.e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bradatra.android.mamo.ui.views.AuthEditText) bindings[2]
        , (com.bradatra.android.mamo.ui.views.AuthTextInputLayout) bindings[1]
        , (android.widget.ImageView) bindings[3]
        );
    this.inputLayout.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The tags on the input layout and the root are cleared before this call.
    A(root);
    r();
  }

  @Override
  public void r() {
    synchronized(this) {
        // Sets the only bit that h() acts on.
        mDirtyFlags = 0x1L;
    }
    y();
  }

  @Override
  public boolean p() {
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
