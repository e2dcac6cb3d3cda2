/*
 * Binds a channel picker grid item whose views need no values set. It maps three slots (root,
 * toggle button and logo), passes the two child views to the parent class and keeps the root. The
 * constructor ends with invalidateAll(), which requests a rebind. executeBindings() then only
 * clears mDirtyFlags, so hasPendingBindings() becomes false after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.resources2.ViewIds;

public class ChannelPickerItemBinding extends ChannelPickerItemBase {

  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Both child views are found by id and nothing is bound to them, so executeBindings() only clears the flags.
    sViewsWithIds.put(ViewIds.circleToggleButton, 1);
    sViewsWithIds.put(ViewIds.channelLogo, 2);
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
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  public ChannelPickerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings returns an array of three slots, filled from the views' binding tags and from
    // the id table above.
    this(bindingComponent, root,  androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public  ChannelPickerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (com.bradatra.android.mamo.ui.views.CircleToggleButton) bindings[1]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Only the root's binding tag is cleared, because both child views were found by id rather
    // than by tag.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The bit is set so that hasPendingBindings() reports pending work until the next pass clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
    // dirty flag
    public  long mDirtyFlags = -1L;
  public final android.widget.RelativeLayout rootLayout;

}
