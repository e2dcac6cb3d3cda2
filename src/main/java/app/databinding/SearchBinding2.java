/*
 * Binds the search screen: a view-type title text gets its color and text, and an included filter
 * layout is bound through its own nested binding. The constructor registers that nested binding as
 * contained and calls invalidateAll(), which sets bit 0x2 here, invalidates the filter and
 * requests a rebind. executeBindings() applies the title only when 0x2 was set but always runs the
 * filter's pending bindings, and hasPendingBindings() is true while either this binding or the
 * filter has work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.RequestView;

import app.theme.BindingAdapters;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SearchBinding2 extends SearchBaseBinding {

  public static final ViewDataBinding.IncludedLayouts includes;
  public static final SparseIntArray viewsWithIds;

  static {
    // The size 8 matches the bindings array size passed to mapBindings.
    includes = new ViewDataBinding.IncludedLayouts(8);
    // The include on the root, index 0, puts the layout_search_filter binding into slot 2, which
    // the constructor casts to SearchFiltersBaseBinding.
    includes.setIncludes(0,
        new String[] {"layout_search_filter"},
        new int[] {2},
        new int[] {LayoutIds.layout_search_filter});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(ViewIds.collectionDisplay, 3);
    viewsWithIds.put(ViewIds.gridButton, 4);
    viewsWithIds.put(ViewIds.listButton, 5);
    viewsWithIds.put(ViewIds.searchRequestView, 6);
    viewsWithIds.put(ViewIds.searchResultsRecyclerView, 7);
  }

  // views
  public final LinearLayout mboundView0;
  public final BradatraTextView mboundView1;
  public long dirtyFlags = -1;

  public SearchBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
  }

  public SearchBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1,
        (LinearLayout) bindings[3],
        (ImageView) bindings[4],
        (ImageView) bindings[5],
        (SearchFiltersBaseBinding) bindings[2],
        (RequestView) bindings[6],
        (RecyclerView) bindings[7]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (BradatraTextView) bindings[1];
    this.mboundView1.setTag(null);
    // setContainedBinding is called with the nested filter binding before setRootTag and invalidateAll() run.
    setContainedBinding(this.searchFilter);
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
    if ((dirtyFlags & 0x2L) != 0) {
      BindingAdapters.customTextColor(this.mboundView1, this.mboundView1.getResources().getString(StringResourceIds.accent_theme_color));
      BindingAdapters.customTextResource(this.mboundView1, "view_type_title");
    }
    // The nested filter binding is handed to executeBindingsOn on every pass, even when bit 0x2 is clear.
    ViewDataBinding.executeBindingsOn(searchFilter);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // A pending nested filter counts as pending here, so the screen reports work even when its own
    // dirtyFlags is 0.
    if (searchFilter.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The bit set here is 0x2 rather than 0x1, matching the only bit executeBindings() tests.
      dirtyFlags = 0x2L;
    }
    // Invalidating the filter as well makes a full rebind of this screen also rebind the included
    // layout, and hasPendingBindings() stays true until the filter has run.
    searchFilter.invalidateAll();
    requestRebind();
  }
}
