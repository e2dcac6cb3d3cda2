/*
 * Binds a live-event card layout by applying fixed theme colors and card corner radii to its
 * clock, text views and two cards. The constructor maps the inflated views into a 12-slot array
 * and hands most of them to the superclass. It then clears their layout tags and calls
 * invalidateAll(), which sets the single dirty bit and schedules a rebind. executeBindings() takes
 * and clears that bit under the object lock; when the bit was set, it reads each color string and
 * dimension from resources and passes them to BindingAdapters. There are no variables or observed
 * fields, so setVariable and onFieldChange always return false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.theme.BindingAdapters;
import app.res.values.DimenRes;
import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock;
import com.bradatra.android.mamo.common.views.BradatraTextView;

public class LiveEventCardBinding2 extends ViewableMetadataSectionBinding {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Lists the views found only by id and the array slots they land in; slots 0 to 7 come from
     * the layout's binding tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.simpleMetadataPosterLayout, 8);
        viewIds.put(ViewIds.liveEventIcon, 9);
        viewIds.put(ViewIds.simpleMetadataImageIv, 10);
        viewIds.put(ViewIds.airingTimeContainer, 11);
    }

    /**
     * These two cards are held by this class rather than the superclass and are filled from slots
     * 1 and 2.
     */
    public final androidx.cardview.widget.CardView contentCard;
    public final androidx.cardview.widget.CardView liveEventCard;
    /**
     * Starts at -1 (all bits set), so the binding counts as pending until invalidateAll() narrows it to the
     * one bit it uses.
     */
    public long dirtyFlags = -1;

    public LiveEventCardBinding2(androidx.databinding.DataBindingComponent bindingComponents, View root) {
        // mapBindings walks the inflated tree and returns 12 entries, which the second constructor
        // casts by slot index; a layout with a different view type at a slot throws
        // ClassCastException there.
        this(bindingComponents, root, mapBindings(bindingComponents, root, 12, includedLayouts, viewIds));
    }

    public LiveEventCardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (LiveAnalogClock) views[6], (BradatraTextView) views[7], (LinearLayout) views[11], (BradatraTextView) views[9], (BradatraTextView) views[5], (ImageView) views[10], (LinearLayout) views[0], (LinearLayout) views[8], (BradatraTextView) views[4], (BradatraTextView) views[3]);
        // Clearing the binding tags on the tagged views frees setTag for ordinary use; the id-only
        // views in slots 8 to 11 never carried such tags.
        this.analogView.setTag(null);
        this.badgeText.setTag(null);
        this.contentCard = (androidx.cardview.widget.CardView) views[1];
        this.contentCard.setTag(null);
        this.liveEventCard = (androidx.cardview.widget.CardView) views[2];
        this.liveEventCard.setTag(null);
        this.progressText.setTag(null);
        this.remainingLayout.setTag(null);
        this.remainingTimeText.setTag(null);
        this.ttlText.setTag(null);
        // Stores this binding as the root view's tag so it can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings() applies every theme value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that invalidateAll() and executeBindings() use to write them.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x1 is the only bit this class sets, so the whole theme block runs on the first pass and
        // after every invalidateAll().
        if ((dirtyFlags & 0x1L) != 0) {
            // Each color is read as a string resource and handed to BindingAdapters. Both cards
            // also get the same corner-radius dimension, which getDimension returns in pixels.
            BindingAdapters.clockColor(this.analogView, this.analogView.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.badgeText, this.badgeText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.cardBackgroundColor(this.contentCard, this.contentCard.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
            BindingAdapters.cardCornerRadius(this.contentCard, this.contentCard.getResources().getDimension(DimenRes.content_card_corner_radius));
            BindingAdapters.cardCornerRadius(this.liveEventCard, this.liveEventCard.getResources().getDimension(DimenRes.content_card_corner_radius));
            BindingAdapters.cardBackgroundColor(this.liveEventCard, this.liveEventCard.getResources().getString(StringResourceIds.primary_tint_3_theme_color));
            BindingAdapters.customTextColor(this.progressText, this.progressText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.remainingTimeText, this.remainingTimeText.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
            BindingAdapters.customTextColor(this.ttlText, this.ttlText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        }
    }
}
