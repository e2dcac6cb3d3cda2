/*
 * Styles the trailer action with fixed values. The constructor maps three tagged views, passes the
 * image and label to the parent, keeps the root, then requests a first rebind. executeBindings
 * tints the image's background, tints the image and colours the label, all from the same colour
 * resource string, and sets the label from a fixed text key. Nothing is observed, so the pass runs
 * again only after invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;

public class ViewableTrailerActionBinding extends ViewableActionTrailerSectionBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = null;

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    public long dirtyFlags = -1;

    @NonNull
    public final LinearLayout rootLayout;

    public ViewableTrailerActionBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Three slots, all found by binding tags since viewsWithIds is null: 0 is the root, 1 the
        // image, and 2 the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public ViewableTrailerActionBinding(@NonNull DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1],
                (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.trailerImage.setTag(null);
        this.trailerLabel.setTag(null);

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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are read and cleared in one locked step, so an invalidateAll during the
            // adapter calls triggers a fresh pass.
            this.dirtyFlags = 0;
        }
        // All four adapter calls share bit 0x1.
        if ((dirtyFlags & 0x1L) != 0) {
            {
                BindingAdapters.tintViewBackgroundColor(this.trailerImage, this.trailerImage.getResources()
                        .getString(StringResourceIds.primary_color));
            }
            {
                // The image gets two separate adapters fed by the same colour: one for its
                // background and one for the image itself.
                BindingAdapters.imageTint(this.trailerImage, this.trailerImage.getResources()
                        .getString(StringResourceIds.primary_color));
            }
            {
                BindingAdapters.customTextColor(this.trailerLabel, this.trailerLabel.getResources()
                        .getString(StringResourceIds.primary_color));
            }
            {
                BindingAdapters.customTextResource(this.trailerLabel, "viewable_trailer_action");
            }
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
