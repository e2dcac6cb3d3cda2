/*
 * Concrete binding for a next-episode overlay that holds no variables. It maps eight views, passes
 * six of them to NextEpisodeOverlayBinding, and keeps the outer card and the episode title in its
 * own fields. On the first binding pass it applies three localized texts, one text colour and a
 * corner radius. invalidateAll() sets dirty bit 0x1 and requests a rebind, and executeBindings()
 * takes and clears the flags under the lock, styling the views only when that bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import app.res.values.DimenRes;
import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

/**
 * Fills the next-episode overlay views with their localized texts and theme styling once.
 */
public class NextEpisodeOverlayBinding2 extends NextEpisodeOverlayBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The poster, the play view and the slot-7 title carry ids rather than binding tags, so
        // they fill slots 5, 6 and 7.
        sViewsWithIds.put(ViewIds.nextEpisodeOverlayPoster, 5);
        sViewsWithIds.put(ViewIds.nextEpisodeOverlayPlay, 6);
        sViewsWithIds.put(ViewIds.nextEpisodeOverlayEpisodeTitle, 7);
    }
    // views
    public final CardView cardView3;
    /**
     * Held by this class rather than the superclass, and assigned once in the constructor from
     * slot 1.
     */
    public final BradatraTextView episodeTitle;
    /**
     * All bits stay set until the constructor's invalidateAll() narrows them to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public NextEpisodeOverlayBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Allocates 8 slots: slot 0 is the root card, slots 1 to 4 are the tagged views and slots
        // 5 to 7 are the id-mapped views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public NextEpisodeOverlayBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six views go to the superclass in its parameter order. The root card in slot 0 and the
        // tagged title in slot 1 are assigned to this class's own fields below.
        super(bindingComponent, root, 0
                , ((BradatraTextView) bindings[4])
                , ((BradatraTextView) bindings[7])
                , ((BradatraTextView) bindings[3])
                , ((ImageView) bindings[6])
                , ((ImageView) bindings[5])
                , ((CardView) bindings[2])
        );
        // The root is cast to CardView, so the layout's root view must be one.
        this.cardView3 = ((CardView) bindings[0]);
        this.cardView3.setTag(null);
        this.episodeTitle = ((BradatraTextView) bindings[1]);
        this.episodeTitle.setTag(null);
        // Only views that came from binding tags are cleared. The id-mapped views in slots 5 to 7
        // are left as they are.
        this.titleText.setTag(null);
        this.durationText.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);
        // Runs last, so the first binding pass sees every field assigned.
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
        // There are no variables, so any id is refused.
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
            // The flags are copied and zeroed in one locked step, so an invalidateAll() that races
            // with this pass is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With the copy at 0x1 the five calls below run. With 0 the pass does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
                    BindingAdapters.customTextResource(this.episodeTitle, "next_episode_overlay_title");
                    BindingAdapters.customTextResource(this.titleText, "next_episode_overlay_cancel");
                    BindingAdapters.customTextResource(this.durationText, "next_episode_overlay_offer");
                    // durationText is the only view given a text colour in this pass.
                    BindingAdapters.customTextColor(this.durationText, this.durationText.getResources().getString(StringResourceIds.primary_color));
                    // getDimension returns the radius in pixels for the current display density,
                    // not in dp.
                    BindingAdapters.cardCornerRadius(this.cardView, this.cardView.getResources().getDimension(DimenRes.content_card_corner_radius));
        }
    }
}
