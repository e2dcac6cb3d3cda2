/*
 * Binds a layout with two cards on top of the simple metadata poster fields and styles both cards
 * from theme resources. The two-argument constructor walks the view tree once through
 * ViewDataBinding.mapBindings into a five-slot array. The array constructor casts those slots into
 * fields, clears their tags and calls invalidateAll(), which sets bit 0x1 and requests a rebind.
 * executeBindings() later takes and clears the flags under the lock and, when bit 0x1 was set,
 * applies background colours and corner radii to both cards. No variables or observable fields are
 * bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.resources2.ViewIds;
import app.res.values.DimenRes;
import app.res.values.StringResourceIds;

public class DoubleCardBinding extends SimpleMetadataPosterBinding
    {
        public static final ViewDataBinding.IncludedLayouts sIncludes;
        public static final SparseIntArray sViewsWithIds;
        public final CardView bottomCard;
        public final CardView topCard;
        /**
         * Starts with all 64 bits set, but invalidateAll() in the constructor overwrites it with
         * 0x1 before any evaluation reads it.
         */
        public long mDirtyFlags = -1L;

        static
            {
                sIncludes = null;
                // Slot 3 holds the view with id liveEventIcon and slot 4 the view with id
                // simpleMetadataImageIv. The constructor casts them to BradatraTextView and
                // ImageView for the inherited title and image fields.
                sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(ViewIds.liveEventIcon, 3);
                sViewsWithIds.put(ViewIds.simpleMetadataImageIv, 4);
            }

        public DoubleCardBinding(DataBindingComponent bindingComponent, View root)
            {
                // The count 5 must cover slots 0 to 4, which the array constructor reads. Slots 0
                // to 2 are not in sViewsWithIds, so mapBindings fills them from the views' binding
                // tags.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
            }

        public DoubleCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
            {
                // Slots 3, 4 and 0 are passed as title, image and container, the order
                // SimpleMetadataPosterBinding's constructor takes. A local field count of 0
                // matches onFieldChange() below, which ignores every change.
                super(bindingComponent, root, 0, (BradatraTextView) bindings[3], (ImageView) bindings[4], (LinearLayout) bindings[0]);
                this.topCard = (CardView) bindings[1];
                // The tags of the three tag-mapped slots are cleared once mapping has used them.
                // This includes the inherited container, which is why that clear can only happen
                // after super returns.
                this.topCard.setTag(null);
                this.bottomCard = (CardView) bindings[2];
                this.bottomCard.setTag(null);
                this.container.setTag(null);
                setRootTag(root);
                // Runs last, so every field is assigned before a rebind is requested.
                invalidateAll();
            }

        @Override
        public boolean setVariable(int variableId, Object variable)
            {
                return false;
            }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
            {
                return false;
            }

        @Override
        public void executeBindings()
            {
                long dirtyFlags = 0;
                synchronized (this)
                {
                    dirtyFlags = this.mDirtyFlags;
                    this.mDirtyFlags = 0;
                }
                // Example: right after construction the snapshot is 0x1, so the first pass styles
                // both cards. A second pass with no invalidateAll() in between sees 0 and skips
                // the block.
                if ((dirtyFlags & 0x1L) != 0)
                    {
                        BindingAdapters.cardBackgroundColor(this.topCard, this.topCard.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
                        BindingAdapters.cardCornerRadius(this.topCard, this.topCard.getResources().getDimension(DimenRes.content_card_corner_radius));
                        BindingAdapters.cardCornerRadius(this.bottomCard, this.bottomCard.getResources().getDimension(DimenRes.content_card_corner_radius));
                        BindingAdapters.cardBackgroundColor(this.bottomCard, this.bottomCard.getResources().getString(StringResourceIds.primary_tint_3_theme_color));
                    }
            }

        @Override
        public boolean hasPendingBindings()
            {
                synchronized (this)
                {
                    // Only the flag word is checked, because this binding holds no included
                    // bindings.
                    if ((this.mDirtyFlags != 0L))
                        {
                            return true;
                        }
                }
                return false;
            }

        @Override
        public void invalidateAll()
            {
                synchronized (this)
                {
                    this.mDirtyFlags = 0x1L;
                }
                requestRebind();
            }
    }
