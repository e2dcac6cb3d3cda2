/*
 * Concrete binding for the email layout. It maps the inflated tree into a four-slot array, hands
 * the views to AuthEmailBinding and, on each pass after invalidation, sets the text-input layout's
 * hint through BindingAdapters.layoutHintResource. invalidateAll sets flag 0x1 and requests a
 * rebind; executeBindings snapshots and clears the flags under the object lock before applying the
 * hint. setVariable and onFieldChange both return false, so invalidation is the only trigger.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.ui.views.AuthEditText;
import com.bradatra.android.mamo.ui.views.AuthTextInputLayout;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;

public class AuthEmailBindingImpl extends AuthEmailBinding {

    /**
     * Null because there are no included layouts, so mapBindings creates no nested bindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps a view id to its slot in the array mapBindings fills; views without an entry are
     * located through their binding tags instead.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.authEmailInput, 2);
        sViewsWithIds.put(ViewIds.inputControlImageEmail, 3);
    }

    /**
     * -1 sets every bit; the constructor's invalidateAll narrows it to 0x1 right away.
     */
    public long mDirtyFlags = -1L;

    public AuthEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the container, 1 the text-input layout, and 2 and 3 the input and icon
        // found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public AuthEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AuthEditText) bindings[2]
                , (RelativeLayout) bindings[0]
                , (AuthTextInputLayout) bindings[1]
                , (ImageView) bindings[3]
        );
        // Clears the binding tags mapBindings used to locate these two views; the id-located input
        // and icon are not touched.
        this.emailInputContainer.setTag(null);
        this.emailLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the hint is applied even though no variable will ever
        // trigger a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        String emailLayoutVmHintStringIdAuthHintEmail = null;
        synchronized (this) {
            // Snapshotting and clearing under the same lock means an invalidateAll racing with
            // this pass either lands before the snapshot or leaves its flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // A lookup key that layoutHintResource resolves into the hint text.
            emailLayoutVmHintStringIdAuthHintEmail = "auth_hint_email";
        }

        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.layoutHintResource(emailLayout, emailLayoutVmHintStringIdAuthHintEmail);
        }

    }

}
