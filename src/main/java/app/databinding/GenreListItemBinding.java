/*
 * Binds a genre list item whose root is a ConstraintLayout, with a poster image found by id and a
 * label found by tag, and colors the label with secondary_tint_0_color. The constructor passes the
 * image and label up to IconTextBinding, stores the root itself and then calls invalidateAll(), so
 * the first executeBindings() finds bit 0x1 set and applies the color.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GenreListItemBinding extends IconTextBinding {

  public final ConstraintLayout rootLayout;

  public static final ViewDataBinding.IncludedLayouts includes = null;
  public static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // The poster is found by id and stored in slot 2, the last of the three slots passed to
    // mapBindings.
    viewsWithIds.put(ViewIds.genreListPosterIv, 2);
  }

  /**
   * All bits set until the constructor's invalidateAll() leaves only 0x1, the bit
   * executeBindings() tests.
   */
  public long dirtyFlags = -1;

  public GenreListItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  public GenreListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[2],
        (BradatraTextView) bindings[1]);
    // The label has no id and is bound through executeBindings(), so its tag is cleared like the root's.
    super.labelText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      BindingAdapters.customTextColor(super.labelText, super.labelText.getResources().getString(StringResourceIds.secondary_tint_0_color));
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
