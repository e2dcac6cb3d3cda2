package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.values.ViewIds;

public class CollectionUiIconBindingImpl extends CollectionUiIconBinding {
  public static final f1.g_2.i_2 sIncludes;

  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.collection_ui_icon, 1);
  }

  public final LinearLayout container;

  public CollectionUiIconBindingImpl(f1.e_2 bindingComponent, View root) {
    this(bindingComponent, root, f1.g_2.u(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public CollectionUiIconBindingImpl(f1.e_2 bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (ImageView) bindings[1]
      );
    this.container = (LinearLayout) bindings[0];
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
