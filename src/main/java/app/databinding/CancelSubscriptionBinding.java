/*
 * Binds a themed panel of a title, subtitle, description, image and divider inside a constraint
 * layout, with no variables and no included layouts. The constructor maps eight slots, clears the
 * binding tags on the views it owns, and calls invalidateAll(), which sets the single dirty bit
 * and schedules a rebind. The next executeBindings() pass then applies theme text colours, an
 * image tint and the divider background, all read from string resources.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.res.values.StringResourceIds;

public class CancelSubscriptionBinding extends TextPanelBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Slots 6 and 7 are found by view id rather than by tag, and the constructor never clears
        // their tags.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.cancelSubscriptionContainer, 6);
        viewsWithIds.put(ViewIds.rowCancelSubscriptionTv, 7);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * All bits stay set until the constructor's invalidateAll() replaces the mask with 0x1.
     */
    public long dirtyFlags = -1L;
    public CancelSubscriptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eight slots, 0 to 7, indexed as in the casts of the three-argument
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    public CancelSubscriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots 6, 3, 2, 1, 4, 7 and 5 in its own parameter order, while
        // slot 0, the root, is kept here as rootLayout.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[6]
            , (BradatraTextView) bindings[3]
            , (BradatraTextView) bindings[2]
            , (BradatraTextView) bindings[1]
            , (ImageView) bindings[4]
            , (BradatraTextView) bindings[7]
            , (View) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.description.setTag(null);
        this.image.setTag(null);
        this.divider.setTag(null);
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
        // The mask is swapped under the lock, so a concurrent invalidateAll() is picked up by a later pass and
        // not dropped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Bit 0x1 is set only by invalidateAll(), so these colours are reapplied only after a full rebind.
        if ((dirtyFlags & 0x1L) != 0) {

                // Each colour is fetched as a string through getResources() of the view it is
                // applied to; title and description share one resource, and subtitle and divider
                // share another.
                BindingAdapters.customTextColor(this.title, this.title.getResources().getString(StringResourceIds.primary_tint_0_theme_color));

                BindingAdapters.customTextColor(this.subtitle, this.subtitle.getResources().getString(StringResourceIds.primary_tint_2_theme_color));

                BindingAdapters.customTextColor(this.description, this.description.getResources().getString(StringResourceIds.primary_tint_0_theme_color));

                BindingAdapters.imageTint(this.image, this.image.getResources().getString(StringResourceIds.secondary_color));

                BindingAdapters.viewBackgroundColor(this.divider, this.divider.getResources().getString(StringResourceIds.primary_tint_2_theme_color));

        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own mask is consulted, because it has no child bindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }
}
