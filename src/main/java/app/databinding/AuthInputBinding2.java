/*
 * Binds an auth input layout and applies no view values. The text field is found by id and the
 * input layout carries a binding tag. The first constructor maps the view tree into a two-slot
 * array and passes it to the second. The second hands the views to the base, clears the binding
 * tag, registers itself on the root and marks itself dirty. executeBindings, hasPendingBindings
 * and invalidateAll share dirtyFlags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.ui.views.AuthEditText;
import com.bradatra.android.mamo.ui.views.AuthTextInputLayout;
import app.resources2.ViewIds;

public class AuthInputBinding2 extends AuthInputBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIdMap;

    static {
        includes = null;
        viewIdMap = new SparseIntArray();
        // The text field is found by id and lands at slot 1, matching the AuthEditText cast in the
        // constructor.
        viewIdMap.put(ViewIds.authInput,1);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1.
     */
    public long dirtyFlags = -1;

    public AuthInputBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, viewIdMap));
    }

    public AuthInputBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, ((AuthEditText) bindings[1]), ((AuthTextInputLayout) bindings[0]));

        this.authInputLayout.setTag(null);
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

        synchronized (this) {

            // No view gets a value here, so a rebind only clears the pending mark, and
            // hasPendingBindings returns false until the next invalidateAll.
            dirtyFlags = 0;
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
