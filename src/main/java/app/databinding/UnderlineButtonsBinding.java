package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapters.BindingAdapters;
import app.res.values.StringResourceIds;

/**
 * Binding for a layout with several root views, so the constructor takes a View array.
 */
public class UnderlineButtonsBinding extends UnderlineButtonBinding2  {

    @Nullable
    public static final f1.g_2.i_2 sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // bit flags of bindings still waiting to run
    public long mDirtyFlags = -1L;

    /**
     * Uses v() rather than u() because the layout has more than one root.
     */
    public UnderlineButtonsBinding(@Nullable f1.e_2 bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, f1.g_2.v(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public UnderlineButtonsBinding(f1.e_2 bindingComponent, View[] root, Object[] bindings) {
        // root[0] serves as the parent's root view. The message is in slot 0 and the buttons are
        // in slots 1 and 2, in reverse order of the parameters.
        super(bindingComponent, root[0], 0
            , (com.bradatra.android.mamo.ui.views.UnderlineButton) bindings[2]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[0]
            , (com.bradatra.android.mamo.ui.views.UnderlineButton) bindings[1]
            );
        this.firstButton.setTag(null);
        this.message.setTag(null);
        this.secondButton.setTag(null);
        // B registers every root in the array, not just the first.
        B(root);
        r();
    }

    /**
     * Applies the button and message colours when bit 0x1 is set.
     */
    @Override
    public void h() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            BindingAdapters.setButtonColor(this.firstButton, this.firstButton.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.setTextColor(this.message, this.message.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.setButtonColor(this.secondButton, this.secondButton.getResources().getString(StringResourceIds.primary_color));
        }
    }

    @Override
    public boolean p() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x1 and asks for a rebind.
     */
    @Override
    public void r() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        y();
    }

}
