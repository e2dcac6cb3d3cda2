/*
 * Binds a details screen with a collapsing header: it sets the coordinator's background and a
 * progress bar's color and drives three included layouts as child bindings. mapBindings fills
 * thirteen slots: tagged views at 0 to 3, included bindings at 4 to 6, and id-mapped views at 7 to
 * 12. The second constructor hands them to CollapsingHeaderBindingBase, registers the three
 * children as contained bindings and invalidates itself and them. executeBindings,
 * hasPendingBindings and invalidateAll each cover the children too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bradatra.android.mamo.ui.views.RequestView;
import com.bradatra.android.mamo.ui.views.TouchInterceptingLayout;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class ViewableBinding2 extends CollapsingHeaderBindingBase {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIdMap;

    static {
        includes = new ViewDataBinding.IncludedLayouts(13);
        // The view at slot 1, the coordinator, includes viewable_content and
        // viewable_header_play_button, whose bindings go to slots 5 and 6.
        includes.setIncludes(1, new String[]{"viewable_content", "viewable_header_play_button"}, new int[]{5, 6}, new int[]{LayoutIds.viewable_content, LayoutIds.viewable_header_play_button});
        // The view at slot 3, the collapsing toolbar layout, includes viewable_toolbar, whose
        // binding goes to slot 4.
        includes.setIncludes(3, new String[]{"viewable_toolbar"}, new int[]{4}, new int[]{LayoutIds.viewable_toolbar});
        viewIdMap = new SparseIntArray();
        // The remaining views, the header frame, app bar, request view and web navigation bar with
        // its two buttons, are found by id at slots 7 to 12.
        viewIdMap.put(ViewIds.viewableHeaderContainer,7);
        viewIdMap.put(ViewIds.viewableAppBarLayout,8);
        viewIdMap.put(ViewIds.viewableRequestView,9);
        viewIdMap.put(ViewIds.webViewNavigationBar,10);
        viewIdMap.put(ViewIds.webViewBackButton,11);
        viewIdMap.put(ViewIds.webViewForwardButton,12);
    }

    /**
     * Starts as all bits; invalidateAll narrows it to 8.
     */
    public long dirtyFlags = -1;

    public ViewableBinding2(DataBindingComponent bindingComponent, View view) {
        this(
                bindingComponent,
                view,
                ViewDataBinding.mapBindings(bindingComponent, view, 13, includes, viewIdMap)
        );
    }

    public ViewableBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(
                bindingComponent,
                view,
                3,
                ((AppBarLayout) bindings[8]),
                ((CollapsingToolbarLayout) bindings[3]),
                ((RecyclerCardBinding) bindings[5]),
                ((CoordinatorLayout) bindings[1]),
                ((FrameLayout) bindings[7]),
                ((ProgressBar) bindings[2]),
                ((ImageBinding) bindings[6]),
                ((RequestView) bindings[9]),
                null,
                ((ImageTextBinding) bindings[4]),
                ((TouchInterceptingLayout) bindings[0]),
                ((ImageView) bindings[11]),
                ((ImageView) bindings[12]),
                ((ConstraintLayout) bindings[10])
        );

        this.collapsingToolbar.setTag(null);
        // Contained bindings route their rebind requests through this binding, so their updates
        // are applied during its executeBindings.
        this.setContainedBinding(detailsMetadata);
        this.coordinator.setTag(null);
        this.progressBar2.setTag(null);
        this.setContainedBinding(loadingLayout);
        this.setContainedBinding(detailsContent);
        this.touchInterceptor.setTag(null);
        setRootTag(view);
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
            this.dirtyFlags = 0;
        }

        // Example: invalidateAll stores 8, the copy is 8, 8 & 8 is nonzero and both colors are
        // set; a copy of 1, 2 or 4 would skip them.
        if ((dirtyFlags & 8) != 0) {

            BindingAdapters.viewBackgroundColor(this.coordinator, this.coordinator.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
            BindingAdapters.progressBarColor(this.progressBar2, this.progressBar2.getResources().getString(StringResourceIds.primary_color));
        }

        // The children are bound outside the flag check, so their own pending changes apply even
        // when this binding has none of its own.
        executeBindingsOn(this.detailsContent);
        executeBindingsOn(this.detailsMetadata);
        executeBindingsOn(this.loadingLayout);
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (dirtyFlags != 0) {

                return true;
            }
        }

        // Checked one after another; the first child with pending work makes the whole binding
        // report pending.
        if (this.detailsContent.hasPendingBindings()) {

            return true;
        }

        if (this.detailsMetadata.hasPendingBindings()) {

            return true;
        }

        if (this.loadingLayout.hasPendingBindings()) {

            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            dirtyFlags = 8;
        }

        // Each child is marked dirty so the rebind requested next re-applies all three included
        // layouts along with this one.
        this.detailsContent.invalidateAll();
        this.detailsMetadata.invalidateAll();
        this.loadingLayout.invalidateAll();
        requestRebind();
    }
}
