/*
 * Colors a layout made of a single text view with primary_tint_0_theme_color. With a null
 * viewIdMap and a one-slot array, the text view is both the tagged root and the view handed to
 * SingleTextBinding. The constructor clears its binding tag, registers this binding on the root
 * and calls invalidateAll, so the color is applied on the first executeBindings. Later passes
 * apply it only after another invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import app.res.values.StringResourceIds;

public class SingleTextBinding2 extends SingleTextBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIdMap;

    static {
        includes = null;
        viewIdMap = null;
    }

    public long dirtyFlags = -1;

    public SingleTextBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, includes, viewIdMap));
    }

    public SingleTextBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, ((BradatraTextView) bindings[0]));
        this.text.setTag(null);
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

        // Example: invalidateAll sets 1, the copy is 1 and the color is set; with no further
        // invalidation the next copy is 0 and nothing runs.
        if ((dirtyFlags & 1) != 0) {
            BindingAdapters.customTextColor(this.text, this.text.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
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
