/*
 * Binds a start page whose swipe-refresh root holds a progress bar, a list and a request view, and
 * colors the progress bar with the primary color string. The constructor maps four slots, passes
 * them to RefreshableListBinding, clears the tags on the two tagged views and calls
 * invalidateAll(). executeBindings() clears the flag under the lock and applies the color only
 * when bit 0x1 was set. There are no variables or observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

import com.bradatra.android.mamo.ui.views.RequestView;

public class StartPageBinding2 extends RefreshableListBinding {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // The list and request view are found by id into slots 2 and 3, while slot 0 (the refresh
        // layout) and slot 1 (the progress bar) come from binding tags.
        viewIds.put(ViewIds.startPageRecyclerView, 2);
        viewIds.put(ViewIds.startPageRequestView, 3);
    }

    public long dirtyFlags = -1;

    public StartPageBinding2(androidx.databinding.DataBindingComponent bindingComponents, View root) {
        this(bindingComponents, root, mapBindings(bindingComponents, root, 4, includedLayouts, viewIds));
    }

    public StartPageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (ProgressBar) views[1], (RecyclerView) views[2], (RequestView) views[3], (SwipeRefreshLayout) views[0]);
        // Only the two tagged views are cleared, because the list and request view never had a
        // binding tag.
        this.loadingProgress.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the progress color as dirty so the next executeBindings() applies it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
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
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.progressBarColor(this.loadingProgress, this.loadingProgress.getResources().getString(StringResourceIds.primary_color));
        }
    }
}
