package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.adapters.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

/**
 * Binding for the TV schedule, a title above a recycler.
 */
public class TvScheduleBinding extends ScheduleBaseBinding {

    public static final f1.g_2.i_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The recycler is slot 2 and comes from the id map.
        sViewsWithIds.put(ViewIds.tvScheduleRv, 2);
    }
    // views
    public final LinearLayout container;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public TvScheduleBinding(f1.e_2 bindingComponent, View root) {
        // Three slots: the container is 0, the title is 1 and the recycler is 2.
        this(bindingComponent, root, f1.g_2.u(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public TvScheduleBinding(f1.e_2 bindingComponent, View root, Object[] bindings) {
        // Parent order is list then title, so the indexes read 2 then 1.
        super(bindingComponent, root, 0
                , ((RecyclerView) bindings[2])
                , ((BradatraTextView) bindings[1])
        );
        this.container = ((LinearLayout) bindings[0]);
        this.container.setTag(null);
        // The recycler's tag is not cleared, since it was found by id rather than by tag.
        this.title.setTag(null);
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
                    // Only the title is styled. The list gets no theme colour here.
                    BindingAdapters.setTextColor(this.title, this.title.getResources().getString(StringResourceIds.secondary_color));
        }
    }
}
