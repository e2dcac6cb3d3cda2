package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.res.values.ViewIds;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public class AuthButtonBindingImpl extends AuthButtonBinding {
  public static final f1.g_2.i_2 sIncludes;

  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.button, 1);
    sViewsWithIds.put(ViewIds.authButtonLoadingIndicator, 2);
  }

  public final FrameLayout container;

  public AuthButtonBindingImpl(f1.e_2 bindingComponent, View root) {
    this(bindingComponent, root, f1.g_2.u(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public AuthButtonBindingImpl(f1.e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ProgressBar) bindings[2]
      , (BradatraTextView) bindings[1]
      );
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    A(root);
    r();
  }

  @Override
  public void r() {
    synchronized(this) {
      mDirtyFlags = 1;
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

  @Override
  public void h() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
