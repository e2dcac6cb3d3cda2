/*
 * Binds a video list item layout that includes a circular logo layout as a child binding. It
 * applies fixed theme colors to the clock, texts and progress bars, and a corner radius to the
 * poster card. The constructor maps twenty slots, hands eighteen of them to LiveEventCardBinding
 * and keeps the root layout and poster card itself. It then registers the included binding and
 * calls invalidateAll(), which sets bit 0x2, invalidates the child and requests a rebind.
 * executeBindings() applies the theme block when the bit was set and runs the child's pending
 * bindings afterwards.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import app.theme.BindingAdapters;
import app.res.values.DimenRes;
import app.res.values.StringResourceIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.purchase.views.LockView;
import com.bradatra.android.mamo.ui.views.EllipsizingTextView;

public class VodListItemBinding extends LiveEventCardBinding {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // View 1, the poster card, contains one include tagged circle_logo_layout_light, and its
        // binding lands in slot 12.
        includedLayouts.setIncludes(1, new String[]{"circle_logo_layout_light"}, new int[]{12}, new int[]{LayoutIds.circle_logo_layout_light});
        viewIds.put(ViewIds.vodListItemPosterIv, 13);
        viewIds.put(ViewIds.lockView, 14);
        viewIds.put(ViewIds.liveEventIcon, 15);
        viewIds.put(ViewIds.continueWatchingProgressContainer, 16);
        viewIds.put(ViewIds.descriptionContentContainer, 17);
        viewIds.put(ViewIds.liveEventProgressContainer, 18);
        // Seven views are found only by id into slots 13 to 19; slots 0 to 11 are tagged views and
        // slot 12 is the include.
        viewIds.put(ViewIds.airingTimeContainer, 19);
    }

    public final LinearLayout rootLayout2;
    public final CardView posterCard;
    /**
     * Starts at -1 so the binding counts as pending until invalidateAll() runs.
     */
    public long dirtyFlags = -1;

    public VodListItemBinding(androidx.databinding.DataBindingComponent bindingComponents, View root) {
        // If the layout puts a different type in a slot than the next constructor casts to, that
        // constructor throws ClassCastException.
        this(bindingComponents, root, mapBindings(bindingComponents, root, 20, includedLayouts, viewIds));
    }

    public VodListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 1, (LiveAnalogClock) views[10], (BradatraTextView) views[11], (LinearLayout) views[19], (BradatraTextView) views[6], (ImageBinding2) views[12], (ProgressBar) views[2], (CardView) views[16], (LinearLayout) views[17], (EllipsizingTextView) views[7], (BradatraTextView) views[15], (ProgressBar) views[8], (LinearLayout) views[18], (BradatraTextView) views[9], (LockView) views[14], (BradatraTextView) views[4], (BradatraTextView) views[5], (ImageView) views[13], (BradatraTextView) views[3]);
        this.analogClock.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Makes the logo binding route its rebind requests through this binding rather than
        // scheduling its own.
        setContainedBinding(this.artwork);
        this.progressBar.setTag(null);
        this.descriptionText.setTag(null);
        this.registrationProgress.setTag(null);
        this.labelText.setTag(null);
        this.rootLayout2 = (LinearLayout) views[0];
        this.rootLayout2.setTag(null);
        this.posterCard = (CardView) views[1];
        this.posterCard.setTag(null);
        this.metadataText.setTag(null);
        this.statusText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This class uses bit 0x2, and executeBindings() tests the same bit.
            dirtyFlags = 0x2L;
        }
        // The child is invalidated before this binding requests a rebind, so one pass refreshes
        // both.
        artwork.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child is asked only after the lock is released, and only when this binding's own
        // flags are clear.
        return (this.artwork.hasPendingBindings());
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
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.clockColor(this.analogClock, this.analogClock.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.subtitleText, this.subtitleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            // Both progress bars take the primary color string, while the texts use the tint 0 or
            // tint 1 strings.
            BindingAdapters.progressBarColor(this.progressBar, this.progressBar.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.appCompatTextColor(this.descriptionText, this.descriptionText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.progressBarColor(this.registrationProgress, this.registrationProgress.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.customTextColor(this.labelText, this.labelText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            // getDimension converts the dimension resource to pixels as a float before it reaches
            // the adapter.
            BindingAdapters.cardCornerRadius(this.posterCard, this.posterCard.getResources().getDimension(DimenRes.content_card_corner_radius));
            BindingAdapters.customTextColor(this.metadataText, this.metadataText.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
            BindingAdapters.customTextColor(this.statusText, this.statusText.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
            BindingAdapters.customTextColor(this.footerText, this.footerText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        }
        // Runs on every pass, even when bit 0x2 was clear, so pending logo changes still apply.
        executeBindingsOn(this.artwork);
    }
}
