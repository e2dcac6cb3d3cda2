/*
 * Concrete binding for a related content header: a RelativeLayout root and one title text view,
 * both held by RelativeTextBinding. On each execute pass that finds bit 0x1 set, the title gets
 * its color and its text (looked up by the label details_related_content) through BindingAdapters.
 * With no variables, this happens once after construction and again after each invalidateAll().
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.res.values.StringResourceIds;

public class RelatedContentBinding2 extends RelativeTextBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;
    public long dirtyFlags = -1L;

    public RelatedContentBinding2(DataBindingComponent parentBindingComponent, View root) {
        // Two slots: 0 is the RelativeLayout root and 1 is the title.
        this(parentBindingComponent, root, ViewDataBinding.mapBindings(parentBindingComponent, root,
                2, includes, viewsWithIds));
    }

    public RelatedContentBinding2(DataBindingComponent parentBindingComponent, View root, Object[] bindings) {
        super(parentBindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (BradatraTextView) bindings[1]
        );
        // this.root is the inherited field, not the View parameter; setRootTag below takes the
        // parameter.
        this.root.setTag(null);
        this.title.setTag(null);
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
        synchronized(this) {
            // Copy and reset happen under the lock, and the adapters below work from the copy
            // outside it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 0x1 is used; it is set by invalidateAll() and by the starting value of -1.
        if ((dirtyFlags & 0x1L) != 0) {
            Resources androidxDatabindingViewDataBindingGetRoot = this.title.getResources();

            BindingAdapters.customTextColor(this.title, androidxDatabindingViewDataBindingGetRoot.getString(StringResourceIds.primary_tint_0_theme_color));
            // The text is given as a label string, not as a resource id.
            BindingAdapters.customTextResource(this.title, "details_related_content");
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
