/*
 * Binds a tab item, a linear layout root with an icon image and a title text, and sets the root's
 * background from a theme colour string. The two-argument constructor maps three slots, passes
 * slots 1 and 2 to ImageTitleBase, keeps slot 0 as rootLayout and calls invalidateAll().
 * invalidateAll() sets bit 0x1 and requests a rebind. executeBindings() snapshots and clears the
 * flags under the lock and applies the background colour only when bit 0x1 was in the snapshot.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class TabItemBinding extends ImageTitleBase
    {
        public static final ViewDataBinding.IncludedLayouts sIncludes;
        public static final SparseIntArray sViewsWithIds;
        /**
         * This is slot 0. ImageTitleBase takes only the icon and title, so the root is held here.
         */
        public final LinearLayout rootLayout;
        /**
         * All bits start set. The constructor's call to invalidateAll() narrows them to 0x1.
         */
        public long mDirtyFlags = -1L;

        static
            {
                sIncludes = null;
                sViewsWithIds = new SparseIntArray();
                // Indices 1 and 2 follow the root at 0. Together they fill the 3 slots passed to
                // ViewDataBinding.mapBindings.
                sViewsWithIds.put(ViewIds.tabIconIv, 1);
                sViewsWithIds.put(ViewIds.tabTitleTv, 2);
            }

        public TabItemBinding(DataBindingComponent bindingComponent, View root)
            {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
            }

        public TabItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
            {
                // The icon comes from slot 1 and the title from slot 2, in the order
                // ImageTitleBase's constructor takes them.
                super(bindingComponent, root, 0, (ImageView) bindings[1], (BradatraTextView) bindings[2]);
                this.rootLayout = (LinearLayout) bindings[0];
                // Only the root's tag is cleared, because slots 1 and 2 were found by id rather
                // than by tag.
                this.rootLayout.setTag(null);
                setRootTag(root);
                invalidateAll();
            }

        @Override
        public boolean setVariable(int variableId, Object variable)
            {
                // Returns false for every id, so no variable can be bound to a tab item.
                return false;
            }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
            {
                // No observable fields are registered, so every change notification is ignored and
                // none triggers a rebind.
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
                // Bit 0x1 comes only from invalidateAll(), so the background colour is reapplied only after a
                // full reset.
                if ((dirtyFlags & 0x1L) != 0)
                    {
                        BindingAdapters.layoutBackgroundColor(this.rootLayout, this.rootLayout.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
                    }
            }

        @Override
        public boolean hasPendingBindings()
            {
                synchronized (this)
                {
                    // This is true from construction until the first executeBindings(), and again
                    // after each later invalidateAll().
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
                    // This is an assignment, not an OR, so any earlier bits are dropped. 0x1 is
                    // the only bit executeBindings() tests.
                    this.mDirtyFlags = 0x1L;
                }
                requestRebind();
            }
    }
