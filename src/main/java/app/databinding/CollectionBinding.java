package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.ViewIds;

/**
 * Binding with no expressions around a RecyclerView that is found by id.
 */
public class CollectionBinding extends RecyclerViewBinding  {

    @Nullable
    public static final f1.g_2.i_2 sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is in slot 1 and is not tagged, so setTag is not called on it.
        sViewsWithIds.put(ViewIds.collectionRv, 1);
    }
    // bit flags of bindings still waiting to run
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public CollectionBinding(@Nullable f1.e_2 bindingComponent, @NonNull View root) {
        // Two slots: the root and the RecyclerView.
        this(bindingComponent, root, f1.g_2.u(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public CollectionBinding(f1.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        A(root);
        r();
    }

    /**
     * With nothing to bind, a pass only clears the flags.
     */
    @Override
    public void h() {
        synchronized(this) {
                mDirtyFlags = 0;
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
     * Sets the flag so p() reports pending work until the next h().
     */
    @Override
    public void r() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        y();
    }

}
