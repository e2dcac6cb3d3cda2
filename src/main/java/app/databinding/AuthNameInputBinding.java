/*
 * Binds the name-input layout by setting the input layout's hint from the string key
 * "auth_hint_name". mapBindings fills a four-slot array: the container and the input layout come
 * from binding tags in the layout, and the text field and control image come from viewIdMap. The
 * second constructor passes all four views to AuthNameInputBaseBinding. invalidateAll sets
 * dirtyFlags to 1 and requests a rebind. executeBindings takes and clears the flags under the lock
 * before applying the hint.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import com.bradatra.android.mamo.ui.views.AuthEditText;
import com.bradatra.android.mamo.ui.views.AuthTextInputLayout;
import app.resources2.ViewIds;

public class AuthNameInputBinding extends AuthNameInputBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIdMap;

    static {
        includes = null;
        viewIdMap = new SparseIntArray();
        // Id-based entries: the text field lands at slot 2 and the control image at slot 3,
        // matching the casts in the constructor.
        viewIdMap.put(ViewIds.authNameInput,2);
        viewIdMap.put(ViewIds.inputControlImageName,3);
    }

    public long dirtyFlags = -1;

    public AuthNameInputBinding(DataBindingComponent bindingComponent, View view) {
        this(
                bindingComponent,
                view,
                ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewIdMap)
        );
    }

    public AuthNameInputBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(
                bindingComponent,
                view,
                0,
                ((AuthEditText) bindings[2]),
                ((RelativeLayout) bindings[0]),
                ((AuthTextInputLayout) bindings[1]),
                ((ImageView) bindings[3])
        );

        // Only the two tagged views have their binding tags cleared; the id-mapped views keep
        // their tags.
        this.authNameContainer.setTag(null);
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

        long dirtyFlags;

        synchronized (this) {

            // Copying and then zeroing inside the lock means an invalidateAll that runs after the
            // copy sets the flag again instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Example: after invalidateAll the copy is 1, 1 & 1 is nonzero and the hint is set; a
        // second call with no invalidation copies 0 and sets nothing.
        if ((dirtyFlags & 1) != 0) {
            BindingAdapters.layoutHintResource(this.authInputLayout, "auth_hint_name");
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
