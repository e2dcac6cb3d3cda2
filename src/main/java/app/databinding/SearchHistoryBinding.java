/*
 * Styles a search history panel. It maps four slots, passes two text views and the list container
 * to the parent class and keeps the RelativeLayout root. The constructor clears the binding tags
 * of the root and the two text views, tags the root with this binding and calls invalidateAll().
 * The next pass hands each text view a resource name for its text and a string resource value for
 * its colour. setVariable() and onFieldChange() return false because nothing is bound from
 * outside.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

public class SearchHistoryBinding extends AbstractLabeledLayoutBinding {

  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the list container in slot 3 is found by id; the two text views in slots 1 and 2 come
    // from their binding tags.
    sViewsWithIds.put(ViewIds.searchHistoryList, 3);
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
      // Bit 0x1 is set only by invalidateAll(), so these constant texts and colours are applied once per full
      // refresh.
      if ((dirtyFlags & 0x1L) != 0) {
        // The text resources are passed by name as strings, not as resource ids.
        app.theme.BindingAdapters.customTextResource(this.titleView, "search_history_clear");
        app.theme.BindingAdapters.customTextColor(this.titleView, this.titleView.getResources().getString(StringResourceIds.primary_color));
        app.theme.BindingAdapters.customTextResource(this.descriptionView, "search_history_title");
        app.theme.BindingAdapters.customTextColor(this.descriptionView, this.descriptionView.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
      }
  }

  public SearchHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Four slots: 0 is the root, 1 and 2 come from binding tags, and 3 comes from the id table.
    this(bindingComponent, root,  androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public  SearchHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    this.descriptionView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A full refresh sets only bit 0x1, which is the single condition checked in executeBindings().
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reports pending work until executeBindings() clears the flags.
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
