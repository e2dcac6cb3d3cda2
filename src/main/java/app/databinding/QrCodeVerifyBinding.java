/*
 * Binds a QR code verification screen of twelve slots: the root and four form or text views found
 * by tag, a loading layout and a toolbar layout held as nested bindings in slots 6 and 5, and five
 * views found through viewIds. Two local fields are passed to the superclass, and the dirty bit is
 * 0x4. invalidateAll sets it and invalidates both children, and hasPendingBindings checks this
 * binding and then both children. executeBindings sets two text resources and two text colors
 * before running the children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class QrCodeVerifyBinding extends AuthBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(12);
    // The loading layout is included inside the root at slot 0 and fills slot 6; the toolbar sits
    // inside slot 1 and fills slot 5.
    includedLayouts.setIncludes(0, 
      new String[] {"layout_loading"},
      new int[] {6},
      new int[] { LayoutIds.layout_loading});
    includedLayouts.setIncludes(1, 
      new String[] {"layout_toolbar"},
      new int[] {5},
      new int[] { LayoutIds.layout_toolbar});
  }
  public static final SparseIntArray viewIds;
  static {
    viewIds = new android.util.SparseIntArray();
    // The ids fill slots 7 to 11, after the five tagged views and the two nested bindings, which
    // is why mapBindings is given a count of 12.
    viewIds.put(ViewIds.icon, 7);
    viewIds.put(ViewIds.codeContainer, 8);
    viewIds.put(ViewIds.welcomeButtonContainer, 9);
    viewIds.put(ViewIds.confirmBtn, 10);
    viewIds.put(ViewIds.cancelBtn, 11);
  }
  /**
   * Starts with every bit set; the constructor's call to invalidateAll narrows it to 0x4.
   */
  public long dirtyFlags = -1L;
  // views
  public final ConstraintLayout rootLayout;

  public QrCodeVerifyBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIds));
  }
  public QrCodeVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (com.bradatra.android.mamo.common.views.AuthButton) bindings[11]
        , (android.widget.LinearLayout) bindings[8]
        , (com.bradatra.android.mamo.common.views.AuthButton) bindings[10]
        , (android.widget.ImageView) bindings[7]
        , (ToolbarBinding2) bindings[5]
        , (ProgressTextBinding) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[4]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[3]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]
        , (android.widget.LinearLayout) bindings[9]
        );
    setContainedBinding(this.headerLayout);
    setContainedBinding(this.inputLayout);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.formLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.footerText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        this.dirtyFlags = 0x4L;
    }
    // Both nested bindings are invalidated with this one, so they re-apply their own bindings on
    // the next pass.
    this.headerLayout.invalidateAll();
    this.inputLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (headerLayout.hasPendingBindings()) {
        return true;
    }
    if (inputLayout.hasPendingBindings()) {
        return true;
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
    // The flags are copied and cleared under the lock, so an invalidateAll that arrives during the
    // update sets 0x4 again and is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // UI Fields
    if ((dirtyFlags & 0x4L) != 0) {
        // titleText gets its text from a resource named by this string, not from a resource id.
        BindingAdapters.customTextResource(titleText, "qr_code_verify_activity_error");
        com.bradatra.android.mamo.common.views.BradatraTextView viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0 = (com.bradatra.android.mamo.common.views.BradatraTextView) subtitleText;
        BindingAdapters.customTextColor(viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0, viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        // footerText gets its color first and its text right after, both in the same pass whenever
        // 0x4 was set.
        com.bradatra.android.mamo.common.views.BradatraTextView viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color1 = (com.bradatra.android.mamo.common.views.BradatraTextView) footerText;
        BindingAdapters.customTextColor(viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color1, viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color1.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        BindingAdapters.customTextResource(footerText, "qr_code_verify_activity_title");
    }
    // Children run on every pass, after this binding's own views, whether or not 0x4 was set.
    ViewDataBinding.executeBindingsOn(headerLayout);
    ViewDataBinding.executeBindingsOn(inputLayout);
  }
}
