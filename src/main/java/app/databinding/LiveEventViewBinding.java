/*
 * Binds a 16-slot live event layout that includes an image layout, and applies theme colours and a
 * card corner radius to its clock, texts, progress bars and card. The first constructor has
 * mapBindings fill the slots from binding tags, from the IDs in sViewsWithIds and from the
 * include. The second passes fifteen slots to the superclass, then clears tags and registers the
 * included binding. invalidateAll(), executeBindings() and hasPendingBindings() each act on both
 * this binding's flag and the included image binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.BindingAdapters;
import app.res.values.DimenRes;
import app.res.values.StringResourceIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class LiveEventViewBinding extends LiveEventBinding2  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 16 slots that mapBindings fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // The include sits inside the view in slot 1, the card, and its binding is stored in slot
        // 9. The constructor casts slot 9 to ImageBinding2 and passes it up as image.
        sIncludes.setIncludes(1,
            new String[] {"circle_logo_layout_light"},
            new int[] {9},
            new int[] {LayoutIds.circle_logo_layout_light});
        sViewsWithIds = new SparseIntArray();
        // These six views are found by ID into slots 10 to 15. Slot 9 is the include, so slots 0
        // to 8 come from binding tags.
        sViewsWithIds.put(ViewIds.sixteennineImageIv, 10);
        sViewsWithIds.put(ViewIds.liveEventIcon, 11);
        sViewsWithIds.put(ViewIds.lockView, 12);
        sViewsWithIds.put(ViewIds.liveEventProgressContainer, 13);
        sViewsWithIds.put(ViewIds.airingTimeContainer, 14);
        sViewsWithIds.put(ViewIds.contentContainer, 15);
    }
    // bit flags of bindings still waiting to run
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public LiveEventViewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public LiveEventViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock) bindings[5]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[8]
            , (app.databinding.ImageBinding2) bindings[9]
            , (com.bradatra.android.mamo.common.collectionUI.DesignedUIRecyclerView) bindings[15]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[11]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[4]
            , (com.bradatra.android.mamo.purchase.views.LockView) bindings[12]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            );
        // Tags are cleared only on tagged views. The views reached through sViewsWithIds, slots 10
        // to 15, are left unchanged.
        this.analogClock.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        // register the included layout's binding
        setContainedBinding(this.image);
        this.progressBar.setTag(null);
        this.actionText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingBar.setTag(null);
        this.card.setTag(null);
        this.badge.setTag(null);
        // setRootTag(root) comes after every view field is assigned; invalidateAll() runs last, so the first pass sees
        // the views in place.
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
        // Copying and zeroing the flags under the lock lets an invalidateAll() that arrives while
        // the adapters run set the bit again, so it triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x2L) != 0L) {
            BindingAdapters.clockColor(this.analogClock, this.analogClock.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.title, this.title.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.subtitle, this.subtitle.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.progressBarColor(this.progressBar, this.progressBar.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.customTextColor(this.actionText, this.actionText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.progressBarColor(this.loadingBar, this.loadingBar.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.cardCornerRadius(this.card, this.card.getResources().getDimension(DimenRes.content_card_corner_radius));
            BindingAdapters.customTextColor(this.badge, this.badge.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
        }
        // This call sits outside the flag check, so the included image binding runs its own
        // pending work on every pass, even when only the child was invalidated.
        androidx.databinding.ViewDataBinding.executeBindingsOn(image);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child makes this binding report pending too, so a rebind of the parent also
        // covers the included layout.
        if (image.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This bit must match the test in executeBindings(): 0x2 & 0x2 is non-zero, so the
                // next pass applies the colours. Setting 0x1 here would schedule a pass that
                // applies none.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated before requestRebind(), so the scheduled pass also re-applies
        // the included layout's bindings through executeBindingsOn(image).
        image.invalidateAll();
        requestRebind();
    }

}
