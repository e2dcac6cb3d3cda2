/*
 * Themes the subscriptions screen: three rule texts get their colors and the scroll view its
 * background from theme color strings. mapBindings fills eight slots: the scroll view and three
 * rule texts come from binding tags at 0 to 3, and the toolbar, both lists and one more rules text
 * come from viewIdMap at 4 to 7. The second constructor passes seven views to ToolbarSubsBinding
 * and keeps the scroll view. It then clears the tagged views' tags and invalidates itself, so the
 * first bind applies all four colors.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.BindingAdapters;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class SubscriptionsBinding extends ToolbarSubsBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIdMap;

    static {
        includes = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.toolbar,4);
        viewIdMap.put(ViewIds.subsList,5);
        viewIdMap.put(ViewIds.inappList,6);
        // The view with id ViewIds.appStorePlayRules goes to slot 7, which the constructor hands
        // to the base as appStorePlayRulesLink; the appStorePlayRules field is the tagged text at
        // slot 2.
        viewIdMap.put(ViewIds.appStorePlayRules,7);
    }

    /**
     * Root scroll view from slot 0; ToolbarSubsBinding has no field for it.
     */
    public final NestedScrollView subsScrollView;
    public long dirtyFlags = -1;

    public SubscriptionsBinding(DataBindingComponent bindingComponent, View view) {
        this(
                bindingComponent,
                view,
                ViewDataBinding.mapBindings(bindingComponent, view, 8, includes, viewIdMap)
        );
    }

    public SubscriptionsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order follows ToolbarSubsBinding's constructor: rules from slot 2, link 7, plus
        // 3, title 1, in-app list 6, subscription list 5, toolbar 4.
        super(
                bindingComponent,
                view,
                0,
                ((BradatraTextView) bindings[2]),
                ((BradatraTextView) bindings[7]),
                ((BradatraTextView) bindings[3]),
                ((BradatraTextView) bindings[1]),
                ((RecyclerView) bindings[6]),
                ((RecyclerView) bindings[5]),
                ((Toolbar) bindings[4])
        );

        this.appStorePlayRules.setTag(null);
        this.appStorePlayRulesPlus.setTag(null);
        this.appStorePlayRulesTitle.setTag(null);
        this.subsScrollView = ((NestedScrollView) bindings[0]);
        this.subsScrollView.setTag(null);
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
            // Copy-and-zero under the lock keeps an invalidateAll that lands after the copy from
            // being lost.
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 1) != 0) {
            // The link text at slot 7 gets no color here; only the three tagged texts and the root
            // scroll view are themed.
            BindingAdapters.customTextColor(this.appStorePlayRules, this.appStorePlayRules.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.customTextColor(this.appStorePlayRulesPlus, this.appStorePlayRulesPlus.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.customTextColor(this.appStorePlayRulesTitle, this.appStorePlayRulesTitle.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.viewBackgroundColor(this.subsScrollView, this.subsScrollView.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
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

            // Sets exactly 1, replacing the initial all-bits value, and requestRebind then
            // schedules executeBindings.
            dirtyFlags = 1;
        }

        requestRebind();
    }
}
