package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

public class ViewableActionsBinding extends ViewableMoreActionsBinding {

  public static final f1.g_2.i_2 sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 2 is the menu, found by id; slot 1 is the title, which h() styles.
    sViewsWithIds.put(ViewIds.viewableActionsMoreFabMenu, 2);
  }

  @Override
  public void h() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
      if ((dirtyFlags & 0x1L) != 0) {
        // The text is set by key, and the key is given as a string literal.
        adapters.BindingAdapters.setTextKey(this.titleView, "viewable_more_action");
        adapters.BindingAdapters.setTextColor(this.titleView, this.titleView.getResources().getString(StringResourceIds.primary_color));
      }
  }

  public ViewableActionsBinding(f1.e_2 bindingComponent, View root) {
    // Three slots: the root, the title and the menu.
    this(bindingComponent, root,  f1.g_2.u(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public  ViewableActionsBinding(f1.e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bradatra.android.mamo.ui.views.actionsmenu.FloatingActionsMenu) bindings[2]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    A(root);
    r();
  }

  @Override
  public void r() {
    synchronized(this) {
        // A full refresh sets bit 0x1, which is all that h() checks.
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
  public final android.widget.LinearLayout rootLayout;

}
