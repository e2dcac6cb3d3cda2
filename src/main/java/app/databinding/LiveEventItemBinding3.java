/*
 * Binds a live-event row layout, including an included circle-logo layout, and applies theme
 * colors and a card corner radius through BindingAdapters. Construction maps fourteen slots,
 * registers the included binding as a child, and calls invalidateAll(). That stores bit 2,
 * invalidates the child and requests a rebind. Each executeBindings() pass applies its own
 * adapters when bit 2 is set and then always runs the child's pending bindings, so the row and its
 * logo refresh together.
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
import com.bradatra.android.mamo.purchase.views.LockView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.theme.BindingAdapters;

public class LiveEventItemBinding3 extends LiveEventRowBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits set at first; invalidateAll() then leaves only bit 2, the bit executeBindings() tests.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout circleLogoContainer;

    static {
        // The include sits under the view in slot 1 and its binding lands in slot 8. Slots 9 to 13
        // are matched by view id, and the array size of 14 covers index 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, new String[]{"circle_logo_layout_light"}, new int[]{8},
                new int[]{LayoutIds.circle_logo_layout_light});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.itemImage, 9);
        sViewsWithIds.put(ViewIds.lockView, 10);
        sViewsWithIds.put(ViewIds.liveEventIcon, 11);
        sViewsWithIds.put(ViewIds.liveEventProgressContainer, 12);
        sViewsWithIds.put(ViewIds.airingTimeContainer, 13);
    }

    public LiveEventItemBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    public LiveEventItemBinding3(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The parent receives views by position. The included logo binding in slot 8 arrives as an
        // ImageBinding2, and a type mismatch in any slot throws at construction.
        super(bindingComponent, view, 1, (LiveAnalogClock) objects[4], (BradatraTextView) objects[5],
                (LinearLayout) objects[13], (BradatraTextView) objects[7], (CardView) objects[1],
                (ImageBinding2) objects[8], (ImageView) objects[9], (BradatraTextView) objects[11],
                (ProgressBar) objects[2], (LinearLayout) objects[12], (BradatraTextView) objects[3],
                (LockView) objects[10], (BradatraTextView) objects[6]);

        // Tags are cleared only on views located by tag. The id-mapped views in slots 9 to 13 keep
        // theirs.
        this.liveLabel.setTag(null);
        this.airingTime.setTag(null);
        this.card.setTag(null);
        this.progressBar.setTag(null);
        this.analogClock.setTag(null);
        this.channelText.setTag(null);
        this.titleText.setTag(null);

        this.circleLogoContainer = (LinearLayout) objects[0];
        this.circleLogoContainer.setTag(null);

        // Registering the included binding lets the library treat it as a child of this binding,
        // with this binding as its lifecycle owner.
        setContainedBinding(this.logoLayout);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long l;
        // A snapshot-and-clear under the lock keeps a concurrent invalidateAll() from being erased
        // by this pass.
        synchronized(this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 2 and not bit 1 is tested here, matching the value invalidateAll() stores.
        if ((l & 2L) != 0L) {
            BindingAdapters.customTextColor(this.liveLabel, this.liveLabel.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.clockColor(this.analogClock, this.analogClock.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.channelText, this.channelText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.cardCornerRadius(this.card, this.card.getResources().getDimension(DimenRes.content_card_corner_radius));
            BindingAdapters.progressBarColor(this.progressBar, this.progressBar.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.customTextColor(this.airingTime, this.airingTime.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        }
        // This call runs even when bit 2 is clear, so changes made only to the logo binding still
        // apply during a parent pass.
        ViewDataBinding.executeBindingsOn(this.logoLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means either this binding has any nonzero flag or the included logo binding
        // still has work. The child is checked outside the lock.
        synchronized(this) {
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
            // Set to 2, the bit executeBindings() checks; setting 1 would skip every tint.
            this.mDirtyFlags = 2L;
        }
        // The child is invalidated before the rebind is requested, so the pass that runs will
        // apply both the row tints and the logo bindings.
        this.logoLayout.invalidateAll();
        requestRebind();
    }
}
