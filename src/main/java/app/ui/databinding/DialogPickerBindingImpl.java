package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.res.values.StringResourceIds;
import app.res.values.ViewIds;

import binding.BindingAdapters;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public class DialogPickerBindingImpl extends DialogPickerBinding {
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.dialogPickerIv, 2);
    sViewsWithIds.put(ViewIds.dialogPickerRecyclerView, 3);
  }

  public final LinearLayout container;

  public DialogPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public DialogPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ImageView) bindings[2]
      , (RecyclerView) bindings[3]
      , (BradatraTextView) bindings[1]
      );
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
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.content.res.Resources textViewResources = null;
    if ((dirtyFlags & 0x1L) != 0) {

        // read @string/primary_tint_0_theme_color
        textViewResources = this.text.getResources();
        final java.lang.String textViewResolvedResourceText = textViewResources.getString(StringResourceIds.primary_tint_0_theme_color);
        final java.lang.String textViewTextColor = textViewResolvedResourceText;

        BindingAdapters.setTextColor(this.text, textViewTextColor);

        // read @string/secondary_tint_0_theme_color
        textViewResources = this.container.getResources();
        final java.lang.String linearLayoutViewResolvedResourceText = textViewResources.getString(StringResourceIds.secondary_tint_0_theme_color);
        final java.lang.String linearLayoutViewBackgroundColor = linearLayoutViewResolvedResourceText;

        BindingAdapters.setBackgroundColor(this.container, linearLayoutViewBackgroundColor);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
