/*
 * Binds a confirmation dialog layout of eight slots: the root, a progress bar, a caption and a
 * card found by tag in slots 0 to 3, and four more views found through viewIds in slots 4 to 7.
 * There are no variables or observed fields, so the only work is the styling done in
 * executeBindings. The card background and progress bar take the primary color string from
 * resources, and the caption takes a tint color string. Construction sets the 0x1 bit and
 * schedules that pass; afterwards nothing sets the bit again unless invalidateAll is called.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ConfirmationDialogBinding extends CardGridBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = null;
  }
  public static final SparseIntArray viewIds;
  static {
    // The id slots continue after the four tagged views, so another id would take slot 8, and the
    // count of 8 passed to mapBindings would have to grow with it.
    viewIds = new android.util.SparseIntArray();
    viewIds.put(ViewIds.confirmationDialog, 4);
    viewIds.put(ViewIds.confirmationIcon, 5);
    viewIds.put(ViewIds.confirmationDescription, 6);
    viewIds.put(ViewIds.confirmationButton, 7);
  }
  public long dirtyFlags = -1L;

  public ConfirmationDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
  }
  public ConfirmationDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[7]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[6]
        , (androidx.cardview.widget.CardView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ProgressBar) bindings[1]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]
        );
    this.card.setTag(null);
    this.rootLayout.setTag(null);
    this.progress.setTag(null);
    this.caption.setTag(null);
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
    // Snapshotting and clearing under the lock keeps a concurrent invalidateAll from being lost:
    // it sets 0x1 again for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // UI Fields
    if ((dirtyFlags & 0x1L) != 0) {
        androidx.cardview.widget.CardView viewAndroidxCardviewWidgetCardViewAndroidGetResourcesGetStringPrimary_color0 = (androidx.cardview.widget.CardView) card;
        BindingAdapters.cardBackgroundColor(viewAndroidxCardviewWidgetCardViewAndroidGetResourcesGetStringPrimary_color0, viewAndroidxCardviewWidgetCardViewAndroidGetResourcesGetStringPrimary_color0.getResources().getString(StringResourceIds.primary_color));
        android.widget.ProgressBar viewAndroidWidgetProgressBarAndroidGetResourcesGetStringPrimary_color0 = (android.widget.ProgressBar) progress;
        BindingAdapters.progressBarColor(viewAndroidWidgetProgressBarAndroidGetResourcesGetStringPrimary_color0, viewAndroidWidgetProgressBarAndroidGetResourcesGetStringPrimary_color0.getResources().getString(StringResourceIds.primary_color));
        com.bradatra.android.mamo.common.views.BradatraTextView viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0 = (com.bradatra.android.mamo.common.views.BradatraTextView) caption;
        BindingAdapters.customTextColor(viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0, viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
    }
  }
}
