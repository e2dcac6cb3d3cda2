/*
 * Binds the live-event detail layout by mapping thirteen view slots into the LiveEventBinding4
 * fields and applying fixed colors and a text key through BindingAdapters. The constructor fills
 * the slots, clears the tags of the views it found by tag, and calls invalidateAll(). That sets
 * bit 1 and requests a rebind. executeBindings() snapshots and clears the flags, and when bit 1 is
 * present it tints the clock, the titles and the progress bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.res.values.StringResourceIds;
import app.resources2.ViewIds;
import com.bradatra.android.mamo.common.collectionUI.DesignedUIRecyclerView;
import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.purchase.views.LockViewETS;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.theme.BindingAdapters;

public class LiveEventDetailBinding extends LiveEventBinding4 {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits at first; invalidateAll() narrows to bit 1.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.imageOverlay, 6);
        sViewsWithIds.put(ViewIds.liveEventIcon, 7);
        sViewsWithIds.put(ViewIds.airingTimeContainer, 8);
        sViewsWithIds.put(ViewIds.metadataContainer, 9);
        sViewsWithIds.put(ViewIds.contentContainer, 10);
        sViewsWithIds.put(ViewIds.lockView, 11);
        sViewsWithIds.put(ViewIds.liveEventProgressContainer, 12);
    }

    public LiveEventDetailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    public LiveEventDetailBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The parent takes views by position, so slot numbers decide each field. For example, slot
        // 8, the view with id airingTimeContainer, becomes contentContainer, and slot 6,
        // imageOverlay by id, becomes placeholderView.
        super(bindingComponent, view, 0, (LiveAnalogClock) objects[2], (BradatraTextView) objects[3],
                (LinearLayout) objects[8], (DesignedUIRecyclerView) objects[10],
                (View) objects[6], (BradatraTextView) objects[7], (ProgressBar) objects[5],
                (LinearLayout) objects[12], (BradatraTextView) objects[1],
                (BradatraTextView) objects[4], (LockViewETS) objects[11],
                (FrameLayout) objects[9]);

        // Only views located by tag have their tag reset here; views found through sViewsWithIds
        // are left untouched.
        this.clock.setTag(null);
        this.titleText.setTag(null);
        this.loadingBar.setTag(null);
        this.subtitleText.setTag(null);
        this.ageRatingText.setTag(null);

        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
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
        long l;
        // The snapshot and reset happen together under the lock, so an invalidation during the
        // adapter calls below sets fresh flags for the next pass.
        synchronized(this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Tests bit 1, the value invalidateAll() stores.
        if ((l & 1L) != 0L) {
            BindingAdapters.clockColor(this.clock, this.clock.getResources().getString(StringResourceIds.secondary_tint_0_color));
            BindingAdapters.customTextColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.secondary_tint_0_color));
            BindingAdapters.progressBarColor(this.loadingBar, this.loadingBar.getResources().getString(StringResourceIds.primary_color));
            // The subtitle gets a fixed resource key and then a color. Both calls run in every
            // pass that sees bit 1.
            BindingAdapters.customTextResource(this.subtitleText, "live");
            BindingAdapters.customTextColor(this.subtitleText, this.subtitleText.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.customTextColor(this.ageRatingText, this.ageRatingText.getResources().getString(StringResourceIds.secondary_tint_1_color));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag value counts as pending, even bits that executeBindings() never
            // tests.
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Writing under the same lock as executeBindings() keeps the flag change atomic with
        // respect to a binding pass running on another thread.
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
