package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.adapters.BindingAdapters;
import app.res.values.StringResourceIds;

/**
 * Binding for the watchlist action, an icon with a label inside a container.
 */
public class WatchlistActionBinding extends WatchlistSectionBinding {

    public static final SparseIntArray sViewsWithIds = null;
    public static final f1.g_2.i_2 sIncludes = null;

    // views
    public final LinearLayout container;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public WatchlistActionBinding(f1.e_2 bindingComponent, View root) {
        // Three slots, all tagged, since the id map is null.
        this(bindingComponent, root, f1.g_2.u(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public WatchlistActionBinding(f1.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , ((ImageView) bindings[1])
                , ((BradatraTextView) bindings[2])
        );
        // Slot 0 is the container. The parent receives slots 1 and 2.
        this.container = ((LinearLayout) bindings[0]);
        this.container.setTag(null);
        this.icon.setTag(null);
        this.label.setTag(null);
        A(root);
        r();
    }

    @Override
    public boolean p() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void r() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        y();
    }

    @Override
    public void h() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                    // The icon gets a background tint, not an image tint.
                    BindingAdapters.setBackgroundTint(this.icon, this.icon.getResources().getString(StringResourceIds.primary_color));
                    // Fixed test tag that UI tests look up.
                    BindingAdapters.setTestTag(this.label, "viewable_watchlist_action");
                    BindingAdapters.setTextColor(this.label, this.label.getResources().getString(StringResourceIds.primary_color));
        }
    }
}
