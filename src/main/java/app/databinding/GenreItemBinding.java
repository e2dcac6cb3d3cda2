/*
 * Styles a genre item card. The card is the root in slot 0, the title comes from its binding tag
 * in slot 1, and the image is found by id in slot 2. The constructor passes the three views to the
 * parent class, clears the tags it used and calls invalidateAll(). The next pass passes a corner
 * radius dimension to cardCornerRadius and a string resource value to customTextColor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.res.values.DimenRes;
import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

public class GenreItemBinding extends GenreItemBase {

  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.genreItemImage, 2);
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
      if ((dirtyFlags & 0x1L) != 0) {
        // getDimension returns the dimension as a float in pixels, scaled for the card's display
        // metrics.
        app.theme.BindingAdapters.cardCornerRadius(this.cardContainer, this.cardContainer.getResources().getDimension(DimenRes.content_card_corner_radius));
        app.theme.BindingAdapters.customTextColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.secondary_tint_0_color));
      }
  }

  public GenreItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,  androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public  GenreItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.ImageView) bindings[2]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]
        );
    // The card is also the root, so clearing its tag covers slot 0. The image's tag is not touched
    // because the image was found by id.
    this.cardContainer.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the only bit that executeBindings() checks.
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
