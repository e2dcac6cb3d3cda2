package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import com.bradatra.android.mamo.ui.views.UnderlineButton;

import app.theme.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.res.values.StringResourceIds;

/**
 * Binding for a layout whose only view is an UnderlineButton; it has no variables, so the single
 * dirty bit 0x1 only means "apply the static tint".
 */
public class UnderlineButtonBinding4 extends UnderlineButtonBinding3 {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;
    /**
     * Starts at -1 so every bit counts as dirty until the first executeBindings() pass clears it.
     */
    public long dirtyFlags = -1L;

    public UnderlineButtonBinding4(DataBindingComponent parentBindingComponent, View root) {
        // The 1 is the number of views to collect; it has to be one more than the highest bindings
        // index used below (0).
        this(parentBindingComponent, root, ViewDataBinding.mapBindings(parentBindingComponent, root,
                1, includes, viewsWithIds));
    }

    public UnderlineButtonBinding4(DataBindingComponent parentBindingComponent, View root, Object[] bindings) {
        super(parentBindingComponent, root, 0
                , (UnderlineButton) bindings[0]
        );
        // Clearing the tag stops the layout tag from being read again once the view is bound.
        this.button.setTag(null);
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
            // The flags are copied and reset under the lock, and the views are then updated
            // outside it, so an invalidateAll() during the update marks the binding dirty again instead of
            // being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            Resources androidxDatabindingViewDataBindingGetRoot = this.button.getResources();

            // The color is passed as a string resource and read from the button's own Resources,
            // so it follows the current configuration.
            BindingAdapters.buttonTextColor(this.button, androidxDatabindingViewDataBindingGetRoot.getString(StringResourceIds.secondary_color));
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
