/*
 * Binds an info block of four slots: the root LinearLayout, a title and a subtitle found by tag,
 * and a flexbox holder found through viewIds at slot 3. Construction clears the tags, sets the
 * single 0x1 bit and schedules a pass. That pass colors the title and subtitle from two different
 * tint color strings in resources. There are no variables, observed fields or nested bindings, so
 * later passes do nothing until invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.ViewIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ExtraInfoBinding extends ExtraInfoBindingBase {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = null;
  }
  public static final SparseIntArray viewIds;
  static {
    viewIds = new android.util.SparseIntArray();
    viewIds.put(ViewIds.extraInfoHolder, 3);
  }
  /**
   * Starts with every bit set, then the constructor's call to invalidateAll narrows it to 0x1, the
   * only bit executeBindings checks.
   */
  public long dirtyFlags = -1L;
  // views
  public final LinearLayout rootLayout;

  public ExtraInfoBinding(DataBindingComponent bindingComponent, View root) {
    // Slots 0 to 2 come from tags in the layout and slot 3 from the viewIds table; the holder is
    // passed to the superclass but gets no binding work here.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
  }
  public ExtraInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]
        , (com.google.android.flexbox.FlexboxLayout) bindings[3]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]
        );
    this.extraInfoTitle.setTag(null);
    this.extraInfoSubtitle.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        this.dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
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
  public void executeBindings() {
    // Copying and then clearing under the lock means an invalidateAll during the update sets 0x1
    // again, and the next pass repeats the coloring.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // UI Fields
    if ((dirtyFlags & 0x1L) != 0) {
        // The title uses the tint_0 color string and the subtitle uses tint_1, each read through
        // its own view's resources.
        com.bradatra.android.mamo.common.views.BradatraTextView viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0 = (com.bradatra.android.mamo.common.views.BradatraTextView) extraInfoTitle;
        BindingAdapters.customTextColor(viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0, viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        com.bradatra.android.mamo.common.views.BradatraTextView viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_1_theme_color0 = (com.bradatra.android.mamo.common.views.BradatraTextView) extraInfoSubtitle;
        BindingAdapters.customTextColor(viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_1_theme_color0, viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_1_theme_color0.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
    }
  }
}
