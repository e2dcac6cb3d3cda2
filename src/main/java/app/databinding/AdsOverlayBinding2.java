package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.ads.AdsSkipButton;
import com.bradatra.android.mamo.ui.views.UnderlineButton;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the ads overlay. Slot indexes in the bindings array follow viewsWithIds, and slots 0
 * and 1 are the untagged root and title views.
 */
public class AdsOverlayBinding2 extends AdsOverlayBinding {

  public static final ViewDataBinding.IncludedLayouts includes = null;
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // Each value is the slot in the bindings array that the constructor casts. The highest slot,
    // 8, is why the array size passed to mapBindings is 9.
    viewsWithIds.put(ViewIds.adsOverlayToggleFullscreenButton, 2);
    viewsWithIds.put(ViewIds.adsOverlayLoadingPb, 3);
    viewsWithIds.put(ViewIds.adsOverlayAdTitleButton, 4);
    viewsWithIds.put(ViewIds.adsOverlayPartnerIconIv, 5);
    viewsWithIds.put(ViewIds.adsOverlayAdSequenceTv, 6);
    viewsWithIds.put(ViewIds.adsOverlayProgressPb, 7);
    viewsWithIds.put(ViewIds.adsOverlaySkipButton, 8);
  }

  /**
   * Starts with every bit set. The constructor's call to invalidateAll() narrows it to 0x1 before any executeBindings()
   * runs.
   */
  public long dirtyFlags = -1;

  public AdsOverlayBinding2(DataBindingComponent bindingComponent, View root) {
    // The size 9 must stay one above the highest slot used, or bindings[8] is out of range.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
  }

  public AdsOverlayBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must match the view types at these slots. A mismatch throws ClassCastException at
    // construction.
    super(bindingComponent, root, 0,
        (BradatraTextView) bindings[1],
        (BradatraTextView) bindings[6],
        (UnderlineButton) bindings[4],
        (ProgressBar) bindings[3],
        (ImageView) bindings[5],
        (ProgressBar) bindings[7],
        (AdsSkipButton) bindings[8],
        (ImageView) bindings[2],
        (RelativeLayout) bindings[0]);
    // Only views bound without an id are cleared here. The views listed in viewsWithIds keep their
    // tags.
    this.titleText.setTag(null);
    this.adContainer.setTag(null);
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
    // The copy and clear happen under the lock, so a concurrent invalidateAll() sets the bit either before the
    // copy or after the clear, and the request is never lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      BindingAdapters.customTextResource(this.titleText, "ads_ad_label");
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
