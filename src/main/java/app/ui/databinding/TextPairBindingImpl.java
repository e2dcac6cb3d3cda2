/*
 * Maps a two-text layout into a three-slot view array and, on the rebind after construction,
 * colors both texts with the primary_tint_0_theme_color string resource. sViewsWithIds is null, so
 * every slot is found by binding tag alone: 0 is the root container, 1 the secondary text and 2
 * the primary text. A single dirty bit, set in the constructor, decides whether executeBindings
 * applies the colors.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import app.res.values.StringResourceIds;

import app.theme.BindingAdapters;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public class TextPairBindingImpl extends TextPairBinding {
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public final RelativeLayout container;

  public TextPairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public TextPairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent takes primaryText first, so slot 2 is passed before slot 1.
    super(bindingComponent, root, 0
      , (BradatraTextView) bindings[2]
      , (BradatraTextView) bindings[1]
      );
    this.container = (RelativeLayout) bindings[0];
    this.container.setTag(null);
    // Both texts were found by tag, so their tags are cleared once they are mapped.
    this.primaryText.setTag(null);
    this.secondaryText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and zeroing the flags inside the lock means a later invalidateAll sets the bit
      // afresh for the next pass.
      mDirtyFlags = 0;
    }
    android.content.res.Resources primaryTextViewResources = null;
    // Bit 0 is the only flag, and when it is clear neither text is recolored.
    if ((dirtyFlags & 0x1L) != 0) {

        // read @string/primary_tint_0_theme_color
        primaryTextViewResources = this.primaryText.getResources();
        final java.lang.String primaryTextViewResolvedResourceText = primaryTextViewResources.getString(StringResourceIds.primary_tint_0_theme_color);
        final java.lang.String primaryTextViewTextColor = primaryTextViewResolvedResourceText;

        BindingAdapters.customTextColor(this.primaryText, primaryTextViewTextColor);

        // read @string/primary_tint_0_theme_color
        primaryTextViewResources = this.secondaryText.getResources();
        // The same resource is read again from the secondary text's resources and held in a
        // variable named for the primary text.
        final java.lang.String primaryTextViewResolvedResourceText1 = primaryTextViewResources.getString(StringResourceIds.primary_tint_0_theme_color);
        final java.lang.String primaryTextViewTextColor1 = primaryTextViewResolvedResourceText1;

        // Both views therefore receive the same color string.
        BindingAdapters.customTextColor(this.secondaryText, primaryTextViewTextColor1);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
