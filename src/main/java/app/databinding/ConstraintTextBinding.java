/*
 * Themes a two-text constraint layout by giving each text a color resolved from a string resource.
 * viewIdMap is null, so all three views reach the three-slot array through binding tags: the root
 * at slot 0 and the two texts at slots 1 and 2, which go to DoubleTextBinding. After clearing
 * those tags and registering on the root, the constructor calls invalidateAll. The first
 * executeBindings therefore applies both colors.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import app.res.values.StringResourceIds;

public class ConstraintTextBinding extends DoubleTextBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIdMap;

    static {
        includes = null;
        viewIdMap = null;
    }

    /**
     * Root layout from slot 0, kept here because the base class holds only the two texts.
     */
    public final ConstraintLayout constraintLayout;
    /**
     * Begins with all bits set; invalidateAll in the constructor replaces it with 1.
     */
    public long dirtyFlags = -1;

    public ConstraintTextBinding(DataBindingComponent bindingComponent, View view) {
        this(
                bindingComponent,
                view,
                ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewIdMap)
        );
    }

    public ConstraintTextBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(
                bindingComponent,
                view,
                0,
                ((BradatraTextView) bindings[2]),
                ((BradatraTextView) bindings[1])
        );

        this.constraintLayout = ((ConstraintLayout) bindings[0]);
        this.constraintLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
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
            // Zeroing under the same lock as invalidateAll means a later invalidation leaves 1
            // behind and causes another pass.
            this.dirtyFlags = 0;
        }

        // Runs only when bit 1 is set, which in this class only invalidateAll does, since
        // setVariable and onFieldChange never record a change.
        if ((dirtyFlags & 1) != 0) {
            BindingAdapters.customTextColor(this.firstText, this.firstText.getResources().getString(StringResourceIds.primary_tint_2_theme_color));
            BindingAdapters.customTextColor(this.secondText, this.secondText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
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
