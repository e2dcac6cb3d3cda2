package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.player.views.AnalogClock;

import f1.e_2;
import f1.g_2;
import app.resources2.ViewIds;

/**
 * Binding for the seek clock row: the clock and time text are found by id, and the root is a
 * LinearLayout.
 */
public class SeekClockBinding extends AnalogClockBinding {

    public static final g_2.i_2 includes = null;
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 1 is the clock and slot 2 the time text, matching the casts in the constructor.
        viewsWithIds.put(ViewIds.seekClock, 1);
        viewsWithIds.put(ViewIds.seekTimeTextView, 2);
    }

    public final LinearLayout root;
    public long dirtyFlags = -1L;

    public SeekClockBinding(e_2 parentBindingComponent, View root) {
        this(parentBindingComponent, root, g_2.u(parentBindingComponent, root,
                3, includes, viewsWithIds));
    }

    public SeekClockBinding(e_2 parentBindingComponent, View root, Object[] bindings) {
        super(parentBindingComponent, root, 0
                , (AnalogClock) bindings[1]
                , (BradatraTextView) bindings[2]
        );
        // The root is not a field of the base class, so it is taken from bindings[0].
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        A(root);
        r();
    }

    @Override
    public void h() {
        // This only clears the flags, because no values are bound.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean p() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void r() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        y();
    }
}
