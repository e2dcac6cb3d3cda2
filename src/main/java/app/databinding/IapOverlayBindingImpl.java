/*
 * Builds the overlay binding from a four-slot array. On each pass after invalidation, it colors
 * the action button, the container background and the message text from string resources through
 * BindingAdapters. invalidateAll sets flag 0x1 and requests a rebind; executeBindings snapshots
 * and clears the flags under the lock before applying. setVariable and onFieldChange return false,
 * so invalidation is the only trigger.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class IapOverlayBindingImpl extends IapOverlayBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the close icon is found by id, into slot 3; slots 0 to 2 are located through
        // binding tags.
        sViewsWithIds.put(ViewIds.iapOverlayCloseIv, 3);
    }

    public long mDirtyFlags = -1L;

    public IapOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public IapOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the container, 3 the close icon, 2 the action button and 1 the message text,
        // passed in the parent constructor's order.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (ImageView) bindings[3]
                , (Button) bindings[2]
                , (BradatraTextView) bindings[1]
        );
        // Clears binding tags on the three tag-located views; the close icon, found by id, is not
        // touched.
        this.container.setTag(null);
        this.actionButton.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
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
        String actionButtonVmUiResIdsPrimaryColor = null;
        String containerVmUiResIdsSecondaryTint0Color = null;
        String messageTextVmUiResIdsPrimaryTint0Color = null;
        synchronized (this) {
            // Copying and then zeroing under one lock means flags set while this pass runs survive
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // Each lookup goes through the target view's own Resources, one string per styled
            // view.
            actionButtonVmUiResIdsPrimaryColor = actionButton.getResources().getString(StringResourceIds.primary_color);
            containerVmUiResIdsSecondaryTint0Color = container.getResources().getString(StringResourceIds.secondary_tint_0_color);
            messageTextVmUiResIdsPrimaryTint0Color = messageText.getResources().getString(StringResourceIds.primary_tint_0_color);
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // The button and the container use different adapters, viewBackgroundColor and
            // layoutBackgroundColor, for the same kind of string color value.
            BindingAdapters.viewBackgroundColor(actionButton, actionButtonVmUiResIdsPrimaryColor);
            BindingAdapters.layoutBackgroundColor(container, containerVmUiResIdsSecondaryTint0Color);
            BindingAdapters.customTextColor(messageText, messageTextVmUiResIdsPrimaryTint0Color);
        }

    }

}
