package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import app.resources2.ViewIds;
import f1.e_2;
import f1.g_2;

/**
 * Binding for the settings holder. The NestedScrollView root is in slot 0 and the content layout
 * is in slot 1.
 */
public class SettingsHolderBinding extends SettingsBaseBinding {

  public static final g_2.i_2 includes = null;
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(ViewIds.settingsHolderLayout, 1);
  }

  // views
  public final NestedScrollView mboundView0;
  public long dirtyFlags = -1;

  public SettingsHolderBinding(e_2 bindingComponent, View root) {
    // The size 2 covers the root and slot 1.
    this(bindingComponent, root, g_2.u(bindingComponent, root, 2, includes, viewsWithIds));
  }

  public SettingsHolderBinding(e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[1]);
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    A(root);
    r();
  }

  @Override
  public void h() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean p() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void r() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    y();
  }
}
