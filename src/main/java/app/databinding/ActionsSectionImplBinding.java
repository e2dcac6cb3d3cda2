package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import f1.e_2;
import f1.g_2;

/**
 * Concrete binding for the actions section; it holds only a container and no expressions.
 */
public class ActionsSectionImplBinding extends ActionsSectionBinding {
    
    public static final g_2.i_2 includes = null;
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags = -1L;

    public ActionsSectionImplBinding(e_2 bindingComponent, View root) {
        // One view, which is the container at index 0.
        this(bindingComponent, root, g_2.u(bindingComponent, root, 1, includes, viewsWithIds));
    }

    public ActionsSectionImplBinding(e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]);
        this.container.setTag(null);
        A(root);
        r();
    }

    @Override
    public void h() {
        synchronized(this) {
            // Clearing the flags is all that is needed, so p() turns false after a pass.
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
