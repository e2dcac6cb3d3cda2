/*
 * Binds a live event card of fourteen slots. Slots 0 to 7 are views found by tag, slot 8 is a
 * nested logo binding included inside the card at slot 1, and slots 9 to 13 are views found
 * through viewIds. One local field is passed to the superclass, and the dirty bit used here is
 * 0x2. invalidateAll sets it and invalidates the nested binding, hasPendingBindings checks both,
 * and executeBindings styles the clock, text views, card and progress bar before running the
 * nested binding. There are no variables or observed fields, so each pass only reapplies these
 * theme values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import app.theme.BindingAdapters;
import app.res.values.DimenRes;
import app.res.values.StringResourceIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LiveEventBinding extends LiveClockBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(14);
    // The include hangs off slot 1, the card, and the logo layout fills slot 8, which the
    // constructor casts to ImageBinding2 and registers as a contained binding.
    includedLayouts.setIncludes(1, 
      new String[] {"circle_logo_layout_light"},
      new int[] {8},
      new int[] { LayoutIds.circle_logo_layout_light});
  }
  public static final SparseIntArray viewIds;
  static {
    viewIds = new android.util.SparseIntArray();
    viewIds.put(ViewIds.posterImage, 9);
    viewIds.put(ViewIds.lockView, 10);
    viewIds.put(ViewIds.liveEventIcon, 11);
    viewIds.put(ViewIds.liveEventProgressContainer, 12);
    viewIds.put(ViewIds.airingTimeContainer, 13);
  }
  /**
   * Starts with every bit set; the constructor's call to invalidateAll replaces that with 0x2, and
   * only that bit is ever tested.
   */
  public long dirtyFlags = -1L;
  // views
  public final RelativeLayout rootLayout;

  public LiveEventBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewIds));
  }
  public LiveEventBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes one local field to the superclass, yet onFieldChange below reports no change for any
    // field id.
    super(bindingComponent, root, 1
        , (com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock) bindings[4]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[5]
        , (android.widget.LinearLayout) bindings[13]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[7]
        , (androidx.cardview.widget.CardView) bindings[1]
        , (app.databinding.ImageBinding2) bindings[8]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[11]
        , (android.widget.ProgressBar) bindings[2]
        , (android.widget.LinearLayout) bindings[12]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[3]
        , (com.bradatra.android.mamo.purchase.views.LockView) bindings[10]
        , (android.widget.ImageView) bindings[9]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[6]
        );
    this.analogClock.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.card.setTag(null);
    setContainedBinding(this.infoLayout);
    this.progress.setTag(null);
    this.lockText.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.badgeText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        this.dirtyFlags = 0x2L;
    }
    // The nested logo binding is invalidated too, so a full rebind re-applies its bindings as well
    // as this card's own views.
    this.infoLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // A nested binding with pending work keeps this one pending even when 0x2 is already clear.
    if (infoLayout.hasPendingBindings()) {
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
    // The flags are copied and cleared under the lock, so an invalidateAll arriving mid-update
    // sets 0x2 again for the next pass instead of being dropped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // UI Fields
    if ((dirtyFlags & 0x2L) != 0) {
        // Every color here is a string read through the target view's own resources at apply time:
        // the clock and four text views use the tint_0 string, and the progress bar uses the
        // primary color string.
        com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock viewCom_bradatra_android_mamo_common_liveEvent_LiveAnalogClockAndroidGetResourcesGetStringPrimary_tint_0_theme_color0 = (com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock) analogClock;
        BindingAdapters.clockColor(viewCom_bradatra_android_mamo_common_liveEvent_LiveAnalogClockAndroidGetResourcesGetStringPrimary_tint_0_theme_color0, viewCom_bradatra_android_mamo_common_liveEvent_LiveAnalogClockAndroidGetResourcesGetStringPrimary_tint_0_theme_color0.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        com.bradatra.android.mamo.common.views.BradatraTextView viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0 = (com.bradatra.android.mamo.common.views.BradatraTextView) titleText;
        BindingAdapters.customTextColor(viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0, viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color0.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        com.bradatra.android.mamo.common.views.BradatraTextView viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color1 = (com.bradatra.android.mamo.common.views.BradatraTextView) subtitleText;
        BindingAdapters.customTextColor(viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color1, viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color1.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        androidx.cardview.widget.CardView viewAndroidxCardviewWidgetCardViewAndroidGetResourcesGetDimensionContent_card_corner_radius0 = (androidx.cardview.widget.CardView) card;
        // The corner radius comes from getDimension, which returns the dimension already converted
        // to pixels as a float, unlike the color values, which are passed as strings.
        BindingAdapters.cardCornerRadius(viewAndroidxCardviewWidgetCardViewAndroidGetResourcesGetDimensionContent_card_corner_radius0, viewAndroidxCardviewWidgetCardViewAndroidGetResourcesGetDimensionContent_card_corner_radius0.getResources().getDimension(DimenRes.content_card_corner_radius));
        android.widget.ProgressBar viewAndroidWidgetProgressBarAndroidGetResourcesGetStringPrimary_color0 = (android.widget.ProgressBar) progress;
        BindingAdapters.progressBarColor(viewAndroidWidgetProgressBarAndroidGetResourcesGetStringPrimary_color0, viewAndroidWidgetProgressBarAndroidGetResourcesGetStringPrimary_color0.getResources().getString(StringResourceIds.primary_color));
        com.bradatra.android.mamo.common.views.BradatraTextView viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color2 = (com.bradatra.android.mamo.common.views.BradatraTextView) lockText;
        BindingAdapters.customTextColor(viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color2, viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color2.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        com.bradatra.android.mamo.common.views.BradatraTextView viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color3 = (com.bradatra.android.mamo.common.views.BradatraTextView) badgeText;
        BindingAdapters.customTextColor(viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color3, viewCom_bradatra_android_mamo_common_views_BradatraTextViewAndroidGetResourcesGetStringPrimary_tint_0_theme_color3.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
    }
    // The nested logo binding runs on every pass, whether or not 0x2 was set, and always after
    // this card's own views.
    ViewDataBinding.executeBindingsOn(infoLayout);
  }
}
