/*
 * Concrete binding for a login toolbar: an AppBarLayout root holding a Toolbar, a brand logo, a
 * login button and a navigation icon, all handed to ToolbarBinding2. The layout has no variables
 * or expressions, so the dirty flags only record that an execute pass is owed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.bradatra.android.mamo.ui.views.SigninButtonLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.resources2.ViewIds;

public class LoginToolbarBinding extends ToolbarBinding2 {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are found by view id. Slot 0, the AppBarLayout root, is the only view whose
        // tag the constructor resets.
        viewsWithIds.put(ViewIds.toolbar, 1);
        viewsWithIds.put(ViewIds.toolbarBrandLogo, 2);
        viewsWithIds.put(ViewIds.loginButton, 3);
        viewsWithIds.put(ViewIds.toolbarNavigationIcon, 4);
    }

    public long dirtyFlags = -1L;

    public LoginToolbarBinding(DataBindingComponent parentBindingComponent, View root) {
        this(parentBindingComponent, root, ViewDataBinding.mapBindings(parentBindingComponent, root,
                5, includes, viewsWithIds));
    }

    public LoginToolbarBinding(DataBindingComponent parentBindingComponent, View root, Object[] bindings) {
        // Arguments follow ToolbarBinding2's order (app bar, login button, toolbar, logo,
        // navigation icon), so the slot numbers run 0, 3, 1, 2, 4.
        super(parentBindingComponent, root, 0
                , (AppBarLayout) bindings[0]
                , (SigninButtonLayout) bindings[3]
                , (Toolbar) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[4]
        );
        this.appBar.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and requests the first execute pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, but clearing the flags keeps hasPendingBindings() from reporting pending
            // work forever.
            this.dirtyFlags = 0;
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
