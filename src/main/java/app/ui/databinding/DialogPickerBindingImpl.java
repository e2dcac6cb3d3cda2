/*
 * Maps the dialog picker layout into a four-slot view array and, while its one dirty bit is set,
 * colors the title text and the container background from string resources. Slot 0 is the root
 * container and slot 1 is the title text, found by its binding tag. sViewsWithIds places
 * id.dialogPickerIv in slot 2 and id.dialogPickerRecyclerView in slot 3. The icon and the list are
 * exposed but not styled here.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.res.values.StringResourceIds;
import app.res.values.id;

import app.theme.BindingAdapters;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public class DialogPickerBindingImpl extends DialogPickerBinding {
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(id.dialogPickerIv, 2);
    sViewsWithIds.put(id.dialogPickerRecyclerView, 3);
  }

  public final LinearLayout container;

  public DialogPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public DialogPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent takes icon, recycler and text in that order, so slots 2, 3 and 1 are passed in
    // that order.
    super(bindingComponent, root, 0
      , (ImageView) bindings[2]
      , (RecyclerView) bindings[3]
      , (BradatraTextView) bindings[1]
      );
    // The title text was located by its tag, and the tag is cleared once the lookup is done.
    this.text.setTag(null);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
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
      // Reading and zeroing the flags in one locked step means an invalidateAll arriving
      // afterwards sets the bit again for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.content.res.Resources textViewResources = null;
    // Bit 0 is the only flag, and while it is clear the views keep their current colors.
    if ((dirtyFlags & 0x1L) != 0) {

        // read @string/primary_tint_0_theme_color
        textViewResources = this.text.getResources();
        final java.lang.String textViewResolvedResourceText = textViewResources.getString(StringResourceIds.primary_tint_0_theme_color);
        final java.lang.String textViewTextColor = textViewResolvedResourceText;

        // The color is passed as a resource string, and BindingAdapters.customTextColor turns it
        // into the text color.
        BindingAdapters.customTextColor(this.text, textViewTextColor);

        // read @string/secondary_tint_0_theme_color
        textViewResources = this.container.getResources();
        // The container's own resources are used here, held in the variable named for the text
        // view.
        final java.lang.String linearLayoutViewResolvedResourceText = textViewResources.getString(StringResourceIds.secondary_tint_0_theme_color);
        final java.lang.String linearLayoutViewBackgroundColor = linearLayoutViewResolvedResourceText;

        BindingAdapters.layoutBackgroundColor(this.container, linearLayoutViewBackgroundColor);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
