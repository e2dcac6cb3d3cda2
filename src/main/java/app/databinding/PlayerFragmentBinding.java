/*
 * Binds a player screen that contains an included ads overlay binding. mapBindings fills nine
 * slots and places the included layout's binding in slot 4. The constructor passes eight slots to
 * the parent class, registers the included binding with setContainedBinding(), keeps the
 * FrameLayout root and calls invalidateAll(). invalidateAll() and hasPendingBindings() both reach
 * into the included binding. Each executeBindings() pass first styles the loading bar and message
 * view on a full refresh, then runs the included binding's pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class PlayerFragmentBinding extends AbstractPlayerBinding {

  /**
   * Sized to the nine slots that mapBindings fills for this layout.
   */
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);

  public static final SparseIntArray sViewsWithIds;
  static {
    // the ads overlay layout is included into the view at index 3
    sIncludes.setIncludes(3, new String[] {"ads_overlay"}, new int[] {4}, new int[] {LayoutIds.ads_overlay});
    // The included binding goes into slot 4, which the constructor casts to AdsOverlayBinding. The
    // views looked up by id take slots 5 to 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.contentPlayerHolder, 5);
    sViewsWithIds.put(ViewIds.contentPlayer, 6);
    sViewsWithIds.put(ViewIds.playerPreviewIv, 7);
    sViewsWithIds.put(ViewIds.playerOverlayView, 8);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
      // Bit 0x2 is the full-refresh bit set by invalidateAll(); only then are the colours and message text
      // applied.
      if ((dirtyFlags & 0x2L) != 0) {
        app.theme.BindingAdapters.progressBarColor(this.loadingBar, this.loadingBar.getResources().getString(StringResourceIds.primary_color));
        app.theme.BindingAdapters.viewBackgroundColor(this.messageView, this.messageView.getResources().getString(StringResourceIds.primary_tint_3_color));
        app.theme.BindingAdapters.customTextColor(this.messageView, this.messageView.getResources().getString(StringResourceIds.secondary_tint_1_color));
        app.theme.BindingAdapters.customTextResource(this.messageView, "player_overlay_unable_to_pause");
      }
      // This call sits outside the flag check, so the included binding gets a pass every time this
      // one runs, whatever bits were set here.
      androidx.databinding.ViewDataBinding.executeBindingsOn(controls);
  }

  public PlayerFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,  androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  public  PlayerFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (AdsOverlayBinding) bindings[4]
        , (android.widget.FrameLayout) bindings[3]
        , (com.bradatra.android.player.BradatraPlayerView) bindings[6]
        , (android.widget.FrameLayout) bindings[5]
        , (com.bradatra.android.mamo.ui.player.PlayerOverlayView) bindings[8]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ProgressBar) bindings[1]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]
        );
    // Makes this binding the container of the included one, so the included binding's rebind
    // requests are routed through this binding.
    setContainedBinding(this.controls);
    this.playerFrame.setTag(null);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.loadingBar.setTag(null);
    this.messageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The included binding is invalidated too, so a full refresh here also marks the overlay for a
    // full pass.
    controls.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included binding also counts, even when this binding's own flags are
    // clear.
    if (controls.hasPendingBindings()) {
          return true;
        }
    return false;
  }
    // dirty flag
    public  long mDirtyFlags = -1L;
  public final android.widget.FrameLayout rootLayout;

}
