/*
 * Themes a list screen with a toolbar: it paints the container background, the toolbar background
 * and tint, and the toolbar title color from theme color strings. mapBindings fills four slots:
 * the container, toolbar and title come from binding tags, and the fragment frame comes from
 * viewIdMap at slot 3. The second constructor passes the frame, toolbar and title to
 * ToolbarBinding and keeps the container itself. Construction ends with invalidateAll, which
 * schedules the first executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import com.bradatra.android.mamo.common.views.BaseThemedToolbar;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class ContentListBinding extends ToolbarBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // The fragment host frame is found by id, so it carries no binding tag and is not among
        // the views cleared in the constructor.
        viewIdMap.put(ViewIds.contentListFragment,3);
    }

    /**
     * Root LinearLayout from slot 0, kept here because the base class takes only the frame,
     * toolbar and title.
     */
    public final LinearLayout containerLayout;
    public long dirtyFlags = -1;

    public ContentListBinding(DataBindingComponent bindingComponent, View view) {
        this(
                bindingComponent,
                view,
                ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewIdMap)
        );
    }

    public ContentListBinding(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                view,
                0,
                ((FrameLayout) bindings[3]),
                ((BaseThemedToolbar) bindings[1]),
                ((BradatraTextView) bindings[2])
        );

        this.containerLayout = ((LinearLayout) bindings[0]);
        this.containerLayout.setTag(null);
        this.toolbar.setTag(null);
        this.toolbarTitle.setTag(null);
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
            // Reading and zeroing together under the lock keeps an invalidateAll that arrives
            // after the copy from being lost.
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 1) != 0) {
            BindingAdapters.layoutBackgroundColor(containerLayout, containerLayout.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
            BindingAdapters.viewBackgroundColor(toolbar, toolbar.getResources().getString(StringResourceIds.toolbar_background_theme_color));
            // The toolbar tint and the title color read the same toolbar_tint_theme_color string,
            // so both receive one value.
            BindingAdapters.toolbarTint(toolbar, toolbar.getResources().getString(StringResourceIds.toolbar_tint_theme_color));
            BindingAdapters.customTextColor(toolbarTitle, toolbarTitle.getResources().getString(StringResourceIds.toolbar_tint_theme_color));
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

            // Sets exactly 1, dropping the initial all-bits value, and requestRebind then
            // schedules executeBindings.
            dirtyFlags = 1;
        }

        requestRebind();
    }
}
