/*
 * Binds a poster card for an event item, with an included logo layout, and styles its text, clock,
 * progress bars and card from theme resources. The two-argument constructor maps the tree into 21
 * slots. The array constructor passes most of them to EventItemBase, keeps the root linear layout,
 * card and constraint layout itself, and registers the included binding in slot 13 as a child.
 * invalidateAll() sets bit 0x2 and also invalidates the child. executeBindings() applies the theme
 * block only when that bit was in its snapshot, then evaluates the child, and hasPendingBindings()
 * checks both this binding's flags and the child's.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.purchase.views.LockView;

import app.theme.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.res.values.DimenRes;
import app.res.values.StringResourceIds;

public class PosterCardBinding2 extends EventItemBase
    {
        public static final ViewDataBinding.IncludedLayouts sIncludes;
        public static final SparseIntArray sViewsWithIds;
        /**
         * These are slots 0, 1 and 2 of the mapped array. EventItemBase does not take them, so
         * this class holds them directly.
         */
        public final LinearLayout containerLayout;
        public final CardView cardView2;
        public final ConstraintLayout constraintLayout;
        /**
         * Starts with every bit set, so the first evaluation treats everything as changed. The
         * constructor's call to invalidateAll() then narrows it to 0x2.
         */
        public long mDirtyFlags = -1L;

        static
            {
                // The size 21 must match the count passed to ViewDataBinding.mapBindings and the highest index used
                // below (20).
                sIncludes = new ViewDataBinding.IncludedLayouts(21);
                // The included logo layout sits inside view 2 and is stored at index 13.
                sIncludes.setIncludes(
                        2,
                        new String[]
                            {
                                "circle_logo_layout_light"
                            },
                        new int[]
                            {
                                13
                            },
                        new int[]
                            {
                                LayoutIds.circle_logo_layout_light
                            }
                           );
                // Maps view ids to their index in the bindings array.
                sViewsWithIds = new SparseIntArray();
                // Slots 14 to 20 are found by view id. The lower slots other than 13 are filled
                // from the views' binding tags, which the constructor then clears.
                sViewsWithIds.put(ViewIds.searchResultPosterIv, 14);
                sViewsWithIds.put(ViewIds.liveEventIcon, 15);
                sViewsWithIds.put(ViewIds.continueWatchingProgressContainer, 16);
                sViewsWithIds.put(ViewIds.lockView, 17);
                sViewsWithIds.put(ViewIds.liveEventProgressContainer, 18);
                sViewsWithIds.put(ViewIds.airingTimeContainer, 19);
                sViewsWithIds.put(ViewIds.assetDescriptionContentContainer, 20);
            }

        public PosterCardBinding2(DataBindingComponent bindingComponent, View root)
            {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
            }

        public PosterCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings)
            {
                // Passes 1 as the local field count. The argument order is fixed by
                // EventItemBase's constructor and jumps between slots, so each cast must match the
                // view type actually in that slot.
                super(bindingComponent, root, 1, (LiveAnalogClock) bindings[6], (BradatraTextView) bindings[7], (LinearLayout) bindings[19], (LinearLayout) bindings[20],
                      (BradatraTextView) bindings[11], (ImageBinding2) bindings[13], (ProgressBar) bindings[3], (CardView) bindings[16], (BradatraTextView) bindings[15],
                      (ProgressBar) bindings[4], (LinearLayout) bindings[18], (BradatraTextView) bindings[5], (LockView) bindings[17], (BradatraTextView) bindings[12],
                      (BradatraTextView) bindings[9], (BradatraTextView) bindings[10], (ImageView) bindings[14], (BradatraTextView) bindings[8]);
                this.liveAnalogClock.setTag(null);
                this.eventTitle.setTag(null);
                this.statusText.setTag(null);
                // The included binding at index 13 goes through setContainedBinding() instead of setTag(null),
                // unlike the plain views around it.
                setContainedBinding(this.eventInfo);
                this.progressBar.setTag(null);
                this.progressBarSecondary.setTag(null);
                this.lockText.setTag(null);
                // These three fields are assigned only after super returns because EventItemBase
                // has no parameters for them. A cast fails with ClassCastException if slot 0, 1 or
                // 2 holds a different view type.
                this.containerLayout = (LinearLayout) bindings[0];
                this.containerLayout.setTag(null);
                this.cardView2 = (CardView) bindings[1];
                this.cardView2.setTag(null);
                this.constraintLayout = (ConstraintLayout) bindings[2];
                this.constraintLayout.setTag(null);
                this.descriptionText.setTag(null);
                this.subtitleText.setTag(null);
                this.durationText.setTag(null);
                this.badgeText.setTag(null);
                // Runs after every field is assigned, so the fields below are set before invalidateAll() marks
                // the binding dirty.
                setRootTag(root);
                invalidateAll();
            }

        @Override
        public boolean setVariable(int variableId, Object variable)
            {
                // Returns false for every id, so no variable can be bound to this card.
                return false;
            }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
            {
                // Ignores every field change, so no rebind is ever triggered from here.
                return false;
            }

        @Override
        public void executeBindings()
            {
                long dirtyFlags = 0;
                synchronized (this)
                {
                    // The flags are taken and zeroed in one locked step, so an invalidateAll()
                    // that runs during evaluation sets 0x2 again and is handled on the next pass.
                    dirtyFlags = this.mDirtyFlags;
                    this.mDirtyFlags = 0;
                }
                // Bit 0x2 is the only bit invalidateAll() sets here. The theme colours and the corner radius
                // are reapplied only after a full reset, not on every pass.
                if ((dirtyFlags & 0x2L) != 0)
                    {
                        // Example: a new card has flags 0x2, so the first pass computes 0x2 & 0x2
                        // = 2, runs all eleven adapter calls and leaves the flags at 0. A later
                        // pass with flags 0 skips them and only evaluates the child.
                        BindingAdapters.clockColor(this.liveAnalogClock, this.liveAnalogClock.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
                        BindingAdapters.customTextColor(this.eventTitle, this.eventTitle.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
                        BindingAdapters.customTextColor(this.statusText, this.statusText.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
                        BindingAdapters.progressBarColor(this.progressBar, this.progressBar.getResources().getString(StringResourceIds.primary_color));
                        BindingAdapters.progressBarColor(this.progressBarSecondary, this.progressBarSecondary.getResources().getString(StringResourceIds.primary_color));
                        BindingAdapters.customTextColor(this.lockText, this.lockText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
                        BindingAdapters.cardCornerRadius(this.cardView2, this.cardView2.getResources().getDimension(DimenRes.content_card_corner_radius));
                        BindingAdapters.customTextColor(this.descriptionText, this.descriptionText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
                        BindingAdapters.customTextColor(this.subtitleText, this.subtitleText.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
                        BindingAdapters.customTextColor(this.durationText, this.durationText.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
                        BindingAdapters.customTextColor(this.badgeText, this.badgeText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
                    }
                // The included binding is passed to ViewDataBinding.executeBindingsOn on every pass, even when no bit is set.
                ViewDataBinding.executeBindingsOn(this.eventInfo);
            }

        @Override
        public boolean hasPendingBindings()
            {
                synchronized (this)
                {
                    if ((this.mDirtyFlags != 0L))
                        {
                            return true;
                        }
                }
                // The child is asked as well because it can be dirty while this binding's own
                // flags are zero.
                if ((this.eventInfo.hasPendingBindings()))
                    {
                        return true;
                    }
                return false;
            }

        @Override
        public void invalidateAll()
            {
                synchronized (this)
                {
                    // 0x2 is the bit executeBindings() tests. Assigning rather than OR-ing
                    // discards any other bits.
                    this.mDirtyFlags = 0x2L;
                }
                // The child is invalidated outside this binding's lock. The single requestRebind()
                // then schedules one evaluation, and that evaluation reaches the child through
                // executeBindingsOn.
                this.eventInfo.invalidateAll();
                requestRebind();
            }
    }
