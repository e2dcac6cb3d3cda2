/*
 * Concrete binding for the player seek overlay with no variables. It maps four views, passes the
 * two texts and the seek bar to PlayerControlsBinding2, and keeps the root layout itself. On the
 * first binding pass it sets one localized text on both texts and tints the seek bar.
 * invalidateAll() sets dirty bit 0x1 and requests a rebind, and executeBindings() runs the styling
 * only when it takes that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.player.PlayerSeekBar;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;

/**
 * Binding for the player seek overlay that sets the localized texts and the seek bar tint.
 */
public class PlayerOverlaySeekBinding extends PlayerControlsBinding2 {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view here carries a binding tag, so none is looked up by id.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final RelativeLayout root;
    /**
     * Starts with every bit set, and the constructor's invalidateAll() replaces it with 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public PlayerOverlaySeekBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and the tagged views at 1 to 3.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public PlayerOverlaySeekBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , ((BradatraTextView) bindings[2])
                , ((BradatraTextView) bindings[3])
                , ((PlayerSeekBar) bindings[1])
        );
        // this.root is the RelativeLayout cast from slot 0. The bare root used below by setRootTag
        // is still the View constructor parameter.
        this.root = ((RelativeLayout) bindings[0]);
        this.root.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // Last step, so the scheduled pass finds all fields assigned.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock keeps an invalidateAll() that arrives
            // during this pass from being lost.
            mDirtyFlags = 0;
        }
        // Example: a copy of 0x1 runs the three calls below, and a copy of 0 skips them.
        if ((dirtyFlags & 0x1L) != 0) {
                    // The title and time show the same localized text.
                    BindingAdapters.customTextResource(this.titleText, "player_overlay_seek_default_text");
                    BindingAdapters.customTextResource(this.timeText, "player_overlay_seek_default_text");
                    // The seek bar colour comes from primary_color, read as a string and passed to
                    // the adapter.
                    BindingAdapters.seekBarColor(this.seekBar, this.seekBar.getResources().getString(StringResourceIds.primary_color));
        }
    }
}
