/*
 * Binds a three-slot layout with a constraint root and a logo image, and tints the image on the
 * first binding pass and after each invalidateAll(). The first constructor has mapBindings fill
 * the slot array, and the second reads the views out of it. The shared mDirtyFlags word links
 * invalidateAll(), hasPendingBindings() and executeBindings(). There are no variables or observed
 * fields, so setVariable and onFieldChange always return false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

public class ChannelLogoBinding extends ImageBinding2  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is filled by finding the view with this ID. Slots 0 and 1 can only come from the
        // layout's binding tags.
        sViewsWithIds.put(ViewIds.channelLogoIv, 2);
    }
    // bit flags of bindings still waiting to run
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView channelLogo;

    public ChannelLogoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ChannelLogoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.channelLogo = (android.widget.ImageView) bindings[1];
        this.channelLogo.setTag(null);
        setRootTag(root);
        // Replaces the initial -1L with only bit 0x1 and schedules the first pass, which applies
        // the tint.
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
            // Flags are copied and cleared under the lock, and the adapter then runs outside it.
            // If invalidateAll() runs during the adapter call, mDirtyFlags becomes 0x1 again and
            // the request leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            BindingAdapters.imageTint(this.channelLogo, this.channelLogo.getResources().getString(StringResourceIds.secondary_tint_0_color));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
