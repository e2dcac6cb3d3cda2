/*
 * Binds layout_view_types: a linear container holding two images, with no variables to apply.
 * Construction maps the tree into three slots and passes them to the parent as container, first
 * image and second image. It then clears their tags and queues an initial rebind that only resets
 * dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_view_types: the two view type buttons.
 */
public class LayoutViewTypesBinding extends ImagePairBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = null;
  }
  public static final SparseIntArray viewIds;
  static {
    viewIds = null;
  }
  public long dirtyFlags = -1L;

  public LayoutViewTypesBinding(DataBindingComponent bindingComponent, View root) {
    // With viewIds null, all three views are found through binding tags, giving index 0 to the
    // container and indexes 1 and 2 to the images.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
  }
  public LayoutViewTypesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    // Each of the three views was tagged for lookup, so each tag is cleared here.
    this.container.setTag(null);
    this.firstImage.setTag(null);
    this.secondImage.setTag(null);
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
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
