/*
 * Concrete splash binding whose mapBindings call fills four slots. Slot 0 is the root
 * ConstraintLayout, and slots 1 to 3 hold the progress bar, guideline and video view, found by id.
 * executeBindings binds nothing and only clears dirtyFlags. hasPendingBindings is therefore true
 * from construction until the first execution and after each invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ViewIds;

public class VideoSplashBinding extends ActivitySplashBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.progressBar, 1);
        sViewsWithIds.put(ViewIds.horizontalGuideLine, 2);
        // None of the three child views has a binding tag, so all are mapped by view id.
        sViewsWithIds.put(ViewIds.video_view, 3);
    }

    public long dirtyFlags = -1L;

    // views
    public final ConstraintLayout rootLayout;

    public VideoSplashBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }

    public VideoSplashBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the guideline from slot 2, the progress bar from slot 1 and the video view from
        // slot 3, in that order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.VideoView) bindings[3]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared, since it is the one view found by binding tag.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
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
        // With nothing to bind, clearing the flags is the whole job of executeBindings().
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
