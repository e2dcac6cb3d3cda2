/*
 * Tints a single check box that is itself the layout's root. With no id table and one slot,
 * mapBindings returns just the check box, and the parent class receives it. The constructor clears
 * the check box's binding tag, tags the root with this binding and calls invalidateAll(). The next
 * pass applies the two tints once, reading their values from the check box's string resources.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.res.values.StringResourceIds;

public class CheckBoxBinding extends AbstractCheckBoxBinding {

  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because no view in this layout is looked up by id; the only slot comes from the root's
   * binding tag.
   */
  public static final SparseIntArray sViewsWithIds = null;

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
      // Both tints are applied to the same check box; the background tint comes first and the
      // button tint second.
      if ((dirtyFlags & 0x1L) != 0) {
        // Resources are read through the check box itself, so the strings resolve against its
        // context's configuration.
        app.theme.BindingAdapters.tintViewBackgroundColor(this.checkBox, this.checkBox.getResources().getString(StringResourceIds.primary_color));
        app.theme.BindingAdapters.checkBoxTint(this.checkBox, this.checkBox.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
      }
  }

  public CheckBoxBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,  androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  public  CheckBoxBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[0]
        );
    this.checkBox.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

}
