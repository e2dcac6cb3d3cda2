/*
 * Binds a live event list item. mapBindings fills 21 slots, including an included logo layout at
 * slot 13. The constructor passes 19 of them to the superclass, keeps the root LinearLayout and a
 * CardView itself, and clears binding tags. When bit 0x2 is set, executeBindings applies fixed
 * colours and corner radii to the clock, texts, progress bars and cards, then runs the included
 * logo binding. invalidateAll and hasPendingBindings also cascade to that logo binding, so the
 * item counts as pending while either has work. No variables are accepted.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import app.theme.BindingAdapters;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;
import app.res.values.DimenRes;

public class LiveEventItemBinding extends LiveEventItemBinding2 {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;

    public static final SparseIntArray sViewsWithIds;
    static {
        // Sizes the include table for all 21 binding slots.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // Records that the view in slot 1 contains the circle_logo_layout_light include, whose
        // binding is placed in slot 13.
        includedLayouts.setIncludes(1
            , new String[] {"circle_logo_layout_light"}
            , new int[] {13}
            , new int[] {LayoutIds.circle_logo_layout_light});
        // These views have no binding tags, so they are found by view id and put into slots 14 to
        // 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.watchlistItemRemoveCheck, 14);
        sViewsWithIds.put(ViewIds.vodListItemPosterIv, 15);
        sViewsWithIds.put(ViewIds.lockView, 16);
        sViewsWithIds.put(ViewIds.liveEventIcon, 17);
        sViewsWithIds.put(ViewIds.liveEventProgressContainer, 18);
        sViewsWithIds.put(ViewIds.airingTimeContainer, 19);
        sViewsWithIds.put(ViewIds.descriptionContentContainer, 20);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x2.
     */
    public long dirtyFlags = -1L;

    // views
    public final LinearLayout contentLayout;
    public final CardView cardContainer;

    public LiveEventItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 21, includedLayouts, sViewsWithIds));
    }

    public LiveEventItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is 1 here; in this package the bindings that contain an include pass
        // 1 and the others pass 0. Array slots are not in parameter order: the first argument is
        // slot 6, the analog clock.
        super(bindingComponent, root, 1
            , (com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock) bindings[6]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[19]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[11]
            , (ImageBinding2) bindings[13]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.LinearLayout) bindings[20]
            , (com.bradatra.android.mamo.ui.views.EllipsizingTextView) bindings[12]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[17]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[5]
            , (com.bradatra.android.mamo.purchase.views.LockView) bindings[16]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[9]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[10]
            , (android.widget.ImageView) bindings[15]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[8]
            , (com.bradatra.android.mamo.commonMobile.views.CheckmarkView) bindings[14]
            );

        this.analogClock.setTag(null);
        this.titleText.setTag(null);
        this.channelText.setTag(null);
        // Registers the logo binding as a child of this one, so the data binding framework ties it
        // to this binding.
        setContainedBinding(this.logoLayout);
        this.progressBar.setTag(null);
        this.card.setTag(null);
        this.descriptionText.setTag(null);
        this.bottomProgressBar.setTag(null);
        this.genreText.setTag(null);
        // Slot 0 is the root content layout and slot 1 the card container; both are held by this
        // class, not by the superclass.
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.cardContainer = (CardView) bindings[1];
        this.cardContainer.setTag(null);
        this.ratingText.setTag(null);
        this.durationText.setTag(null);
        this.badgeText.setTag(null);

        // Stores this binding on the root view so the data binding library can find it from that
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags first under the lock; the included logo binding is asked only
            // after the lock is released.
            if (dirtyFlags != 0) {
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
            // Uses bit 0x2, which is why executeBindings tests 0x2 rather than 0x1.
            dirtyFlags = 0x2L;
        }
        // Invalidates the logo binding too, so a full rebind also reaches the included layout.
        this.logoLayout.invalidateAll();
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
        // flag bitset
        final long flags;
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Example: after invalidateAll, flags is 0x2 and 0x2 & 0x2 is nonzero, so every colour and
        // radius below is applied; a later run with flags 0 skips them all.
        if ((flags & 0x2L) != 0) {
            com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock analogClock = this.analogClock;
            BindingAdapters.clockColor(analogClock, analogClock.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            com.bradatra.android.mamo.common.views.BradatraTextView clockText = this.titleText;
            BindingAdapters.customTextColor(clockText, clockText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            com.bradatra.android.mamo.common.views.BradatraTextView headlineText = this.channelText;
            BindingAdapters.customTextColor(headlineText, headlineText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            android.widget.ProgressBar posterProgressBar = this.progressBar;
            BindingAdapters.progressBarColor(posterProgressBar, posterProgressBar.getResources().getString(StringResourceIds.primary_color));
            androidx.cardview.widget.CardView posterCard = this.card;
            // getDimension returns the resource value in pixels as a float for the current
            // display.
            BindingAdapters.cardCornerRadius(posterCard, posterCard.getResources().getDimension(DimenRes.content_card_corner_radius));
            com.bradatra.android.mamo.ui.views.EllipsizingTextView descriptionText = this.descriptionText;
            BindingAdapters.appCompatTextColor(descriptionText, descriptionText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            android.widget.ProgressBar liveProgressBar = this.bottomProgressBar;
            BindingAdapters.progressBarColor(liveProgressBar, liveProgressBar.getResources().getString(StringResourceIds.primary_color));
            com.bradatra.android.mamo.common.views.BradatraTextView progressText = this.genreText;
            BindingAdapters.customTextColor(progressText, progressText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            androidx.cardview.widget.CardView cardContainer = this.cardContainer;
            BindingAdapters.cardCornerRadius(cardContainer, cardContainer.getResources().getDimension(DimenRes.content_card_corner_radius));
            com.bradatra.android.mamo.common.views.BradatraTextView subtitleText = this.ratingText;
            BindingAdapters.customTextColor(subtitleText, subtitleText.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
            com.bradatra.android.mamo.common.views.BradatraTextView metadataText = this.durationText;
            BindingAdapters.customTextColor(metadataText, metadataText.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
            com.bradatra.android.mamo.common.views.BradatraTextView titleText = this.badgeText;
            BindingAdapters.customTextColor(titleText, titleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        }
        // Runs the logo binding's pending work after this binding's own, whether or not bit 0x2
        // was set.
        executeBindingsOn(this.logoLayout);
    }
}
