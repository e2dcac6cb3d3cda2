package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import f1.e_2;
import f1.g_2;

/**
 * Binding for a single ImageView that has no expressions; h() only clears the flags.
 */
public class ImageBinding3 extends ImageOnlyBinding {

    public static final g_2.i_2 includes = null;
    public static final SparseIntArray viewsWithIds = null;
    public long dirtyFlags = -1L;

    public ImageBinding3(e_2 parentBindingComponent, View root) {
        this(parentBindingComponent, root, g_2.u(parentBindingComponent, root,
                1, includes, viewsWithIds));
    }

    public ImageBinding3(e_2 parentBindingComponent, View root, Object[] bindings) {
        super(parentBindingComponent, root, 0
                , (ImageView) bindings[0]
        );
        this.icon.setTag(null);
        A(root);
        r();
    }

    @Override
    public void h() {
        synchronized(this) {
            // Nothing needs to be applied, but the flags still have to be cleared, or p() would
            // report pending work forever.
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
