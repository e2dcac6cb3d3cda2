/*
 * Binds a schedule item whose root is a LinearLayout and gives the subtitle view the live text, a
 * secondary_tint_0_color text color and a primary_color background. Four views mapped by id are
 * passed with the subtitle up to BroadcastProgressBinding; the constructor clears the root and
 * subtitle tags and calls invalidateAll(), which sets bit 0x1 and requests a rebind.
 * executeBindings() takes and clears the flags under the lock and runs the three adapter calls
 * when bit 0x1 was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.BroadcastProgressBar;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ScheduleItemBinding extends BroadcastProgressBinding {

  public static final ViewDataBinding.IncludedLayouts includes = null;
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // Slots 2 to 5 come from these ids; the subtitle at slot 1 and the root at slot 0 have no
    // entry and are found by their binding tags.
    viewsWithIds.put(ViewIds.tvScheduleTimeTv, 2);
    viewsWithIds.put(ViewIds.tvScheduleTitleTv, 3);
    viewsWithIds.put(ViewIds.tvScheduleProgressBar, 4);
    viewsWithIds.put(ViewIds.tvScheduleDescriptionTv, 5);
  }

  // views
  public final LinearLayout mboundView0;
  public long dirtyFlags = -1;

  public ScheduleItemBinding(DataBindingComponent bindingComponent, View root) {
    // Size 6 covers slots 0 to 5, the highest being the description at 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }

  public ScheduleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (BradatraTextView) bindings[5],
        (BradatraTextView) bindings[1],
        (BroadcastProgressBar) bindings[4],
        (BradatraTextView) bindings[2],
        (BradatraTextView) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only the subtitle is bound in executeBindings(), so it is the only child view whose tag is cleared.
    super.subtitleText.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      BindingAdapters.customTextResource(super.subtitleText, "live");
      BindingAdapters.customTextColor(super.subtitleText, super.subtitleText.getResources().getString(StringResourceIds.secondary_tint_0_color));
      BindingAdapters.tintViewBackgroundColor(super.subtitleText, super.subtitleText.getResources().getString(StringResourceIds.primary_color));
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
