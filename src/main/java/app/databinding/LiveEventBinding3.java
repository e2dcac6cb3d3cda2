/*
 * Concrete binding for a live event row: a RelativeLayout root holding a card with a clock,
 * channel name, progress bars, times, genre, description and an included logo layout. The
 * constructor maps seventeen slots, passes sixteen of them to LiveEventCardBinding3 and keeps the
 * root. Each execute pass that sees bit 0x2 applies colors and the card's corner radius, and every
 * pass then runs the nested logo binding. Invalidation and pending checks reach the nested binding
 * too.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.purchase.views.LockView;
import com.bradatra.android.mamo.ui.views.BroadcastProgressBar;

import app.theme.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.res.values.DimenRes;
import app.res.values.StringResourceIds;

public class LiveEventBinding3 extends LiveEventCardBinding3 {

    /**
     * Both tables are filled by the static block below. It runs when the class is initialized,
     * before any constructor reads them.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public final RelativeLayout rootLayout;
    public long dirtyFlags = -1L;

    public LiveEventBinding3(DataBindingComponent parentBindingComponent, View root) {
        // Seventeen slots, matching the size given to IncludedLayouts.
        this(parentBindingComponent, root, ViewDataBinding.mapBindings(parentBindingComponent, root,
                17, includes, viewsWithIds));
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(17);
        // The view at index 1, the CardView, holds an include named circle_logo_layout_light. Its
        // binding lands at index 11 and is passed on as an ImageBinding2.
        includes.setIncludes(1, new String[]{"circle_logo_layout_light"},
                new int[]{11},
                new int[]{LayoutIds.circle_logo_layout_light});
        viewsWithIds = new SparseIntArray();
        // Slots 12 to 16 are located by view id rather than by the layout mapping.
        viewsWithIds.put(ViewIds.upcomingRowBackgroundIv, 12);
        viewsWithIds.put(ViewIds.lockView, 13);
        viewsWithIds.put(ViewIds.liveEventIcon, 14);
        viewsWithIds.put(ViewIds.liveEventProgressContainer, 15);
        viewsWithIds.put(ViewIds.airingTimeContainer, 16);
    }
    public LiveEventBinding3(DataBindingComponent parentBindingComponent, View root, Object[] bindings) {
        // The argument order must match LiveEventCardBinding3's constructor, and slot numbers do
        // not follow it. For example, the first argument is slot 5 and the third is slot 16.
        super(parentBindingComponent, root, 1
                , (LiveAnalogClock) bindings[5]
                , (BradatraTextView) bindings[6]
                , (LinearLayout) bindings[16]
                , (ImageBinding2) bindings[11]
                , (CardView) bindings[1]
                , (BradatraTextView) bindings[14]
                , (ProgressBar) bindings[3]
                , (LinearLayout) bindings[15]
                , (BradatraTextView) bindings[4]
                , (LockView) bindings[13]
                , (BradatraTextView) bindings[7]
                , (BradatraTextView) bindings[8]
                , (BroadcastProgressBar) bindings[2]
                , (ImageView) bindings[12]
                , (BradatraTextView) bindings[9]
                , (BradatraTextView) bindings[10]
        );
        this.clock.setTag(null);
        this.channelName.setTag(null);
        // Registered before invalidateAll() below, which also invalidates this child.
        setContainedBinding(this.infoBanner);
        this.card.setTag(null);
        this.progress.setTag(null);
        this.duration.setTag(null);
        // Slot 0, the root, is the only mapped view not passed to the superclass.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startTime.setTag(null);
        this.endTime.setTag(null);
        this.broadcastProgress.setTag(null);
        this.genre.setTag(null);
        this.description.setTag(null);
        setRootTag(root);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, and 0x2 & 0x2 is non-zero, so all ten
        // adapter calls run. A later pass with flags 0 skips them.
        if ((dirtyFlags & 0x2L) != 0) {
            // Each view reads its value from its own resources; this Resources object serves only
            // the clock.
            Resources androidxDatabindingViewDataBindingGetRoot = this.clock.getResources();

            BindingAdapters.clockColor(this.clock, androidxDatabindingViewDataBindingGetRoot.getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.channelName, this.channelName.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            // The corner radius is read as a dimension in pixels, unlike the colors, which are
            // strings.
            BindingAdapters.cardCornerRadius(this.card, this.card.getResources().getDimension(DimenRes.content_card_corner_radius));
            BindingAdapters.progressBarColor(this.progress, this.progress.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.customTextColor(this.duration, this.duration.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.startTime, this.startTime.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.endTime, this.endTime.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.progressBarColor(this.broadcastProgress, this.broadcastProgress.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.customTextColor(this.genre, this.genre.getResources().getString(StringResourceIds.primary_tint_2_theme_color));
            BindingAdapters.customTextColor(this.description, this.description.getResources().getString(StringResourceIds.primary_tint_2_theme_color));
        }
        // Runs outside the flag test, so the nested logo binding gets its pending work even when
        // this binding has nothing to apply.
        ViewDataBinding.executeBindingsOn(this.infoBanner);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here as well.
        if (this.infoBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        this.infoBanner.invalidateAll();
        requestRebind();
    }
}
