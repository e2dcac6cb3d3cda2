/*
 * Binds the search filter header by setting its title text from the string key
 * "search_filter_title" and its color from accent_theme_color. mapBindings fills four slots: the
 * root container and the title come from binding tags at 0 and 1, and the filter container and
 * RecyclerView come from viewIdMap at 2 and 3. The id-mapped pair goes to
 * SearchFiltersBaseBinding, and this class keeps the tagged pair in its own fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.BindingAdapters;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class SearchFiltersBinding extends SearchFiltersBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIdMap;

    static {
        includes = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.searchFiltersRecyclerViewContainer,2);
        viewIdMap.put(ViewIds.searchFiltersRecyclerView,3);
    }

    /**
     * Root container from slot 0; separate from the base's searchFiltersContainer, which is the
     * id-mapped view at slot 2.
     */
    public final LinearLayout searchFiltersContainer2;
    public final BradatraTextView searchFiltersTitle;
    public long dirtyFlags = -1;

    public SearchFiltersBinding(DataBindingComponent bindingComponent, View view) {
        this(
                bindingComponent,
                view,
                ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewIdMap)
        );
    }

    public SearchFiltersBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(
                bindingComponent,
                view,
                0,
                ((RecyclerView) bindings[3]),
                ((LinearLayout) bindings[2])
        );

        this.searchFiltersContainer2 = ((LinearLayout) bindings[0]);
        this.searchFiltersContainer2.setTag(null);
        this.searchFiltersTitle = ((BradatraTextView) bindings[1]);
        this.searchFiltersTitle.setTag(null);
        setRootTag(view);
        // Sets bit 1 and schedules a rebind, so the title's text and color are applied on the
        // first executeBindings.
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

        long dirtyFlags;

        synchronized (this) {

            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock means an invalidateAll arriving after the copy leaves 1
            // behind and triggers another pass rather than being lost.
            this.dirtyFlags = 0;
        }

        // In this class only invalidateAll sets this bit, since setVariable and onFieldChange
        // never record a change, so the title is set once per invalidation.
        if ((dirtyFlags & 1) != 0) {
            BindingAdapters.customTextResource(this.searchFiltersTitle, "search_filter_title");
            BindingAdapters.customTextColor(this.searchFiltersTitle, this.searchFiltersTitle.getResources().getString(StringResourceIds.accent_theme_color));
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

            dirtyFlags = 1;
        }

        requestRebind();
    }
}
