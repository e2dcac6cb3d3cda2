/*
 * Binds a block of three text labels under a root LinearLayout, four slots in all. With both
 * lookup tables null, every view must be found by its tag. Construction clears the tags, sets the
 * single dirty bit 0x1 and schedules a pass. That pass colors labelOne and labelTwo with one tint
 * color string and labelThree with another, all read from resources. Nothing else sets the bit, so
 * later passes do nothing until invalidateAll is called.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextInfoBinding extends ThreeLabelBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = null;
  }
  public static final SparseIntArray viewIds;
  static {
    // With no viewIds table, mapBindings can place views only by tag, so each of the four slots
    // needs a tagged view in the layout.
    viewIds = null;
  }
  /**
   * Starts with every bit set; the constructor's call to invalidateAll narrows it to 0x1.
   */
  public long dirtyFlags = -1L;
  // views
  public final LinearLayout rootLayout;

  public TextInfoBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
  }
  public TextInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The labels arrive from slots 2, 3 and 1 in that order, so the superclass's parameter order,
    // not the slot number, decides which label field each view becomes.
    super(bindingComponent, root, 0
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[3]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.labelOne.setTag(null);
    this.labelTwo.setTag(null);
    this.labelThree.setTag(null);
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
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so an invalidateAll during the update sets
    // 0x1 again and the next pass recolors the labels.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // UI Fields
    if ((dirtyFlags & 0x1L) != 0) {
        // The first two labels share the tint_1 color string and the third uses tint_0; each is
        // read through its own view's resources.
        com.bradatra.android.mamo.common.views.BradatraTextView viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_1_theme_color0 = (com.bradatra.android.mamo.common.views.BradatraTextView) labelOne;
        BindingAdapters.customTextColor(viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_1_theme_color0, viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_1_theme_color0.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
        com.bradatra.android.mamo.common.views.BradatraTextView viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_1_theme_color1 = (com.bradatra.android.mamo.common.views.BradatraTextView) labelTwo;
        BindingAdapters.customTextColor(viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_1_theme_color1, viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_1_theme_color1.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
        com.bradatra.android.mamo.common.views.BradatraTextView viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0 = (com.bradatra.android.mamo.common.views.BradatraTextView) labelThree;
        BindingAdapters.customTextColor(viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0, viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
    }
  }
}
