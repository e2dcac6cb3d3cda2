/*
 * Binds the player overlay of sixteen slots: the root and three other tagged views, three nested
 * bindings from two includes, and nine views found through viewIds. Three local fields are passed
 * to the superclass, and 0x8 is the dirty bit that invalidateAll sets and executeBindings tests. A
 * pass sets the prompt text on titleText and then runs the seek position, content metadata and
 * seek controls bindings. invalidateAll and hasPendingBindings walk the same three children in
 * that same order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.theme.BindingAdapters;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PlayerControllerBinding extends PlayerBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    // The 16 matches the mapBindings count. View 1 contains the seek position at slot 4. View 3
    // contains the metadata and seek controls at slots 5 and 6.
    includedLayouts = new ViewDataBinding.IncludedLayouts(16);
    includedLayouts.setIncludes(1, 
      new String[] {"player_overlay_seek_position_layout"},
      new int[] {4},
      new int[] { LayoutIds.player_overlay_seek_position_layout});
    includedLayouts.setIncludes(3, 
      new String[] {"details_header_metadata", "player_overlay_seek_controls_layout"},
      new int[] {5, 6},
      new int[] { LayoutIds.details_header_metadata, LayoutIds.player_overlay_seek_controls_layout});
  }
  /**
   * Slots 7 to 15 hold the player views that have IDs but no tag.
   */
  public static final SparseIntArray viewIds;
  static {
    viewIds = new android.util.SparseIntArray();
    viewIds.put(ViewIds.playerControllerToolbar, 7);
    viewIds.put(ViewIds.enterPipButton, 8);
    viewIds.put(ViewIds.toggleZoomModeButton, 9);
    viewIds.put(ViewIds.playerMediaSelectionView, 10);
    viewIds.put(ViewIds.playerControllerView, 11);
    viewIds.put(ViewIds.playerZappingView, 12);
    viewIds.put(ViewIds.playerNextEpisodeOverlay, 13);
    viewIds.put(ViewIds.playerFastForwardOverlay, 14);
    viewIds.put(com.bradatra.android.mamo.R.id.playerSubscriptionView, 15);
  }
  /**
   * Starts with every bit set; the constructor's call to invalidateAll narrows it to 0x8.
   */
  public long dirtyFlags = -1L;

  public PlayerControllerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includedLayouts, viewIds));
  }
  public PlayerControllerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 holds the seek position binding, slot 5 the metadata layout and slot 6 the seek
    // controls, matching the include table above; each is cast here to its own binding type.
    super(bindingComponent, root, 3
        , (android.widget.RelativeLayout) bindings[1]
        , (app.databinding.ThreeTextBinding) bindings[5]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.FrameLayout) bindings[0]
        , (androidx.appcompat.widget.Toolbar) bindings[7]
        , (com.bradatra.android.mamo.ui.views.player.PlayerControllerView) bindings[11]
        , (com.bradatra.android.mamo.ui.views.player.PlayerFastForwardOverlay) bindings[14]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (com.bradatra.android.mamo.ui.views.player.PlayerMediaSelectionView) bindings[10]
        , (com.bradatra.android.mamo.ui.views.player.NextEpisodeOverlay) bindings[13]
        , (app.databinding.PlayerControlsBinding2) bindings[6]
        , (com.bradatra.android.mamo.ui.views.player.PlayerZappingView) bindings[12]
        , (app.databinding.AnalogClockBinding) bindings[4]
        , (android.widget.ImageView) bindings[9]
        , (com.bradatra.android.mamo.ui.views.player.PlayerSubscriptionView) bindings[15]
        );
    this.root.setTag(null);
    setContainedBinding(this.contentLayout);
    this.overlayContainer.setTag(null);
    this.titleText.setTag(null);
    this.seekLayout.setTag(null);
    setContainedBinding(this.seekControls);
    setContainedBinding(this.seekPosition);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        this.dirtyFlags = 0x8L;
    }
    // All three nested bindings are invalidated along with this one, so each re-applies its own
    // bindings on the next pass.
    this.seekPosition.invalidateAll();
    this.contentLayout.invalidateAll();
    this.seekControls.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Own bit first, then the three children, returning as soon as any of them reports pending
    // work.
    if (seekPosition.hasPendingBindings()) {
        return true;
    }
    if (contentLayout.hasPendingBindings()) {
        return true;
    }
    if (seekControls.hasPendingBindings()) {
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
    // The flags are copied and cleared under the lock, so an invalidateAll during the update sets
    // 0x8 again for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // UI Fields
    if ((dirtyFlags & 0x8L) != 0) {
        // Only the prompt text is set. The nested bindings then execute on every pass, whatever
        // the flags.
        BindingAdapters.customTextResource(titleText, "player_prompt_double_tap");
    }
    // Children run after the title text is set, in the same order in which invalidateAll
    // invalidated them.
    ViewDataBinding.executeBindingsOn(seekPosition);
    ViewDataBinding.executeBindingsOn(contentLayout);
    ViewDataBinding.executeBindingsOn(seekControls);
  }
}
