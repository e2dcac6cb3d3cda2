/*
 * Binds the watchlist screen on top of the item list fields and styles its texts, toolbar,
 * progress bar and content layout from theme colour strings and string resource names. The
 * two-argument constructor maps fifteen slots, passes thirteen of them to ItemListBinding, and
 * keeps slot 0 as contentLayout and slot 6 as titleText. invalidateAll() sets bit 0x1 and requests
 * a rebind. executeBindings() snapshots and clears the flags under the lock and, when bit 0x1 was
 * set, runs the eleven adapter calls that set colours and texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradatra.android.mamo.common.views.BaseThemedToolbar;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.RequestView;

import app.theme.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class WatchlistBinding extends ItemListBinding
    {
        public static final ViewDataBinding.IncludedLayouts sIncludes;
        public static final SparseIntArray sViewsWithIds;
        /**
         * This is slot 0, the root. ItemListBinding fills its itemListRoot from slot 10 instead,
         * so this is a separate field.
         */
        public final LinearLayout contentLayout;
        /**
         * This is slot 6. ItemListBinding has no parameter for it, so it is held here.
         */
        public final BradatraTextView titleText;
        public long mDirtyFlags = -1L;

        static
            {
                sIncludes = null;
                sViewsWithIds = new SparseIntArray();
                // Indices 7 to 14 follow the layout-indexed views 0 to 6. The count 15 passed to
                // ViewDataBinding.mapBindings must stay one above the highest index.
                sViewsWithIds.put(ViewIds.itemListSwipeToRefreshLayout, 7);
                sViewsWithIds.put(ViewIds.itemListNestedScrollView, 8);
                sViewsWithIds.put(ViewIds.headerIv, 9);
                sViewsWithIds.put(ViewIds.collectionDisplay, 10);
                sViewsWithIds.put(ViewIds.gridButton, 11);
                sViewsWithIds.put(ViewIds.listButton, 12);
                sViewsWithIds.put(ViewIds.itemListRecyclerView, 13);
                sViewsWithIds.put(ViewIds.itemListRequestView, 14);
            }

        public WatchlistBinding(DataBindingComponent bindingComponent, View root)
            {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
            }

        public WatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
            {
                // Arguments follow ItemListBinding's parameter order, not slot order; for example
                // itemListRoot is slot 10 and toolbar is slot 1. Each cast must match the view
                // type in its slot, or a ClassCastException is thrown here.
                super(bindingComponent, root, 0, (LinearLayout) bindings[10], (ImageView) bindings[11], (ImageView) bindings[9], (BradatraTextView) bindings[5], (NestedScrollView) bindings[8], (RecyclerView) bindings[13], (RequestView) bindings[14], (BradatraTextView) bindings[2], (SwipeRefreshLayout) bindings[7], (BradatraTextView) bindings[3], (ImageView) bindings[12], (ProgressBar) bindings[4], (BaseThemedToolbar) bindings[1]);
                // Slots 0 to 6 were filled from binding tags, so each of their tags is cleared.
                // The id-mapped slots 7 to 14 keep theirs.
                this.text.setTag(null);
                this.selectAllText.setTag(null);
                this.toolbarText.setTag(null);
                // contentLayout is index 0, the root, so it is assigned after the super call and
                // before setRootTag(root).
                this.contentLayout = (LinearLayout) bindings[0];
                this.contentLayout.setTag(null);
                this.titleText = (BradatraTextView) bindings[6];
                this.titleText.setTag(null);
                this.toolbarProgress.setTag(null);
                this.toolbar.setTag(null);
                // Runs after both local fields are assigned, so invalidateAll() marks a fully
                // built binding dirty.
                setRootTag(root);
                invalidateAll();
            }

        @Override
        public boolean setVariable(int variableId, Object variable)
            {
                // Returns false for every id, so no variable can be bound to this screen.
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
                    // The flags are read and zeroed together under the lock, so an invalidateAll()
                    // from another thread is either included in this snapshot or kept for the next
                    // pass.
                    dirtyFlags = this.mDirtyFlags;
                    this.mDirtyFlags = 0;
                }
                // Example: after construction the snapshot is 0x1, so the block runs once. The
                // next evaluation sees 0 and leaves every colour and text as it was, unless
                // invalidateAll() ran in between.
                if ((dirtyFlags & 0x1L) != 0)
                    {
                        BindingAdapters.customTextColor(this.text, this.text.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
                        // Texts are passed as string resource names, here and for selectAllText
                        // and titleText. Resolving those names is left to
                        // BindingAdapters.customTextResource.
                        BindingAdapters.customTextResource(this.text, "watchlist_empty_message");
                        BindingAdapters.customTextColor(this.selectAllText, this.selectAllText.getResources().getString(StringResourceIds.toolbar_tint_theme_color));
                        BindingAdapters.customTextResource(this.selectAllText, "action_select_all");
                        BindingAdapters.customTextColor(this.toolbarText, this.toolbarText.getResources().getString(StringResourceIds.toolbar_tint_theme_color));
                        BindingAdapters.layoutBackgroundColor(this.contentLayout, this.contentLayout.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
                        BindingAdapters.customTextColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.accent_theme_color));
                        BindingAdapters.customTextResource(this.titleText, "view_type_title");
                        BindingAdapters.progressBarColor(this.toolbarProgress, this.toolbarProgress.getResources().getString(StringResourceIds.primary_color));
                        // The toolbar gets both a background colour and a tint, each from a
                        // different theme colour string.
                        BindingAdapters.viewBackgroundColor(this.toolbar, this.toolbar.getResources().getString(StringResourceIds.toolbar_background_theme_color));
                        BindingAdapters.toolbarTint(this.toolbar, this.toolbar.getResources().getString(StringResourceIds.toolbar_tint_theme_color));
                    }
            }

        @Override
        public boolean hasPendingBindings()
            {
                synchronized (this)
                {
                    // This binding has no included bindings, so the flag word is the only thing to
                    // check.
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
                    // Replaces any earlier flags with bit 0x1, so the next executeBindings() reapplies the whole
                    // block.
                    this.mDirtyFlags = 0x1L;
                }
                requestRebind();
            }
    }
