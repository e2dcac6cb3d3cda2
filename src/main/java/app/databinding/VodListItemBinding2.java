/*
 * Binds a VOD list item layout with an included circle-logo layout, mapping twenty-one slots onto
 * the LiveEventItemBinding2 fields plus two local views. It applies theme text colors, progress
 * colors and card corner radii through BindingAdapters. The constructor clears the tags of the
 * tagged views, registers the logo binding as a child and calls invalidateAll(). That stores bit
 * 2, invalidates the child and requests a rebind. executeBindings() applies every adapter when bit
 * 2 is present, then always runs the logo binding's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import app.res.values.DimenRes;
import app.res.values.StringResourceIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.commonMobile.views.CheckmarkView;
import com.bradatra.android.mamo.purchase.views.LockView;
import com.bradatra.android.mamo.ui.views.EllipsizingTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.theme.BindingAdapters;

public class VodListItemBinding2 extends LiveEventItemBinding2 {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits set at first; the constructor's invalidateAll() leaves only bit 2.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout posterContainer;
    public final CardView cardView;

    static {
        // The include sits under the view in slot 1, the cardView, and its binding fills slot 13.
        // Slots 14 to 20 are matched by view id, and the size of 21 must stay one past the highest
        // index, 20.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1, new String[]{"circle_logo_layout_light"}, new int[]{13},
                new int[]{LayoutIds.circle_logo_layout_light});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.vodListItemPosterIv, 14);
        sViewsWithIds.put(ViewIds.lockView, 15);
        sViewsWithIds.put(ViewIds.liveEventIcon, 16);
        sViewsWithIds.put(ViewIds.descriptionContentContainer, 17);
        sViewsWithIds.put(ViewIds.watchlistItemRemoveCheck, 18);
        sViewsWithIds.put(ViewIds.liveEventProgressContainer, 19);
        sViewsWithIds.put(ViewIds.airingTimeContainer, 20);
    }

    public VodListItemBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }

    public VodListItemBinding2(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Views are passed by position to the parent. Slot 7 is a CardView given to the parent,
        // separate from the local cardView in slot 1. Slots 8 and 9 are two distinct ProgressBars,
        // and slot 13 must be an ImageBinding2.
        super(bindingComponent, view, 1, (LiveAnalogClock) objects[11], (BradatraTextView) objects[12],
                (LinearLayout) objects[20], (BradatraTextView) objects[5], (ImageBinding2) objects[13],
                (ProgressBar) objects[8], (CardView) objects[7], (LinearLayout) objects[17],
                (EllipsizingTextView) objects[6], (BradatraTextView) objects[16],
                (ProgressBar) objects[9], (LinearLayout) objects[19], (BradatraTextView) objects[10],
                (LockView) objects[15], (BradatraTextView) objects[3], (BradatraTextView) objects[4],
                (ImageView) objects[14], (BradatraTextView) objects[2], (CheckmarkView) objects[18]);

        // Only tag-located views are reset here. Views from slots 14 to 20, found by id, keep
        // their tags.
        this.ratingText.setTag(null);
        this.progressBar.setTag(null);
        this.channelText.setTag(null);
        this.analogClock.setTag(null);
        this.card.setTag(null);
        this.descriptionText.setTag(null);
        this.bottomProgressBar.setTag(null);
        this.genreText.setTag(null);

        // The two local fields are filled after super() returns, because Java requires the parent
        // constructor call to run first.
        this.posterContainer = (LinearLayout) objects[0];
        this.posterContainer.setTag(null);

        this.cardView = (CardView) objects[1];
        this.cardView.setTag(null);

        this.titleText.setTag(null);
        this.durationText.setTag(null);
        this.badgeText.setTag(null);

        // Registering logoLayout as a contained binding lets executeBindingsOn and
        // hasPendingBindings include it.
        setContainedBinding(this.logoLayout);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never set dirty bits here.
        return false;
    }

    @Override
    public void executeBindings() {
        long l;
        // Taking and clearing the flags in one locked block keeps an invalidation that arrives
        // during the adapter calls pending for the next pass.
        synchronized(this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Tests bit 2, the value invalidateAll() stores; all twelve adapters run together in one pass.
        if ((l & 2L) != 0L) {
            BindingAdapters.clockColor(this.analogClock, this.analogClock.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.ratingText, this.ratingText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.channelText, this.channelText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.progressBarColor(this.progressBar, this.progressBar.getResources().getString(StringResourceIds.primary_color));
            // Both cards, the parent's card and the local cardView, get the same corner radius
            // dimension, read as a float in pixels by Resources.getDimension.
            BindingAdapters.cardCornerRadius(this.card, this.card.getResources().getDimension(DimenRes.content_card_corner_radius));
            BindingAdapters.appCompatTextColor(this.descriptionText, this.descriptionText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.progressBarColor(this.bottomProgressBar, this.bottomProgressBar.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.customTextColor(this.genreText, this.genreText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.cardCornerRadius(this.cardView, this.cardView.getResources().getDimension(DimenRes.content_card_corner_radius));
            // The title and duration texts use the tint_1 color, while the other texts use tint_0.
            BindingAdapters.customTextColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
            BindingAdapters.customTextColor(this.durationText, this.durationText.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
            BindingAdapters.customTextColor(this.badgeText, this.badgeText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        }
        // This call runs even when bit 2 is clear, so changes made only to the logo binding are
        // applied in every pass.
        ViewDataBinding.executeBindingsOn(this.logoLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding's flags are nonzero or the logo binding still has work. The
            // child is queried outside the lock.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.logoLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Must stay equal to the bit tested in executeBindings().
            this.mDirtyFlags = 2L;
        }
        // The child is reset before requestRebind(), so one scheduled pass applies the row
        // adapters and the logo bindings together.
        this.logoLayout.invalidateAll();
        requestRebind();
    }
}
