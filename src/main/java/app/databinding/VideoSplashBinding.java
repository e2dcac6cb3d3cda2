package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ViewIds;

/**
 * Splash binding built from the video splash layout; it binds no values.
 */
public class VideoSplashBinding extends ActivitySplashBinding {

    public static final f1.g_2.i_2 includedLayouts = null;

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The three child views are found by view id in slots 1 to 3; only the root in slot 0 is
        // tagged.
        sViewsWithIds.put(ViewIds.progressBar, 1);
        sViewsWithIds.put(ViewIds.horizontalGuideLine, 2);
        sViewsWithIds.put(ViewIds.video_view, 3);
    }

    public long dirtyFlags = -1L;

    // views
    public final ConstraintLayout rootLayout;

    public VideoSplashBinding(f1.e_2 bindingComponent, View root) {
        this(bindingComponent, root, f1.g_2.u(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }

    public VideoSplashBinding(f1.e_2 bindingComponent, View root, Object[] bindings) {
        // The superclass expects the guideline, then the progress bar, then the video view, so the
        // slot order here is 2, 1, 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.VideoView) bindings[3]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        A(root);
        r();
    }

    @Override
    public boolean p() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void r() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        y();
    }

    @Override
    public void h() {
        // With nothing to bind, clearing the flags is the whole job of h().
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
