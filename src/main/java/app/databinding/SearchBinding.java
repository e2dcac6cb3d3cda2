/*
 * Binds a search screen made of a root nested scroll view and three custom layouts for input,
 * results and history. The two-argument constructor maps the tree into four slots, passes slots 3,
 * 1 and 2 to SearchLayoutBase, keeps slot 0 as the root scroll view and calls invalidateAll().
 * Nothing is styled or bound, because executeBindings() only zeroes the flags. The flag word
 * therefore serves only hasPendingBindings(), which is true from construction until the first
 * evaluation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.bradatra.android.mamo.ui.search.SearchHistoryLayout;
import com.bradatra.android.mamo.ui.search.SearchInputLayout;
import com.bradatra.android.mamo.ui.search.SearchResultsLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.resources2.ViewIds;

public class SearchBinding extends SearchLayoutBase
    {
        public static final ViewDataBinding.IncludedLayouts sIncludes;
        public static final SparseIntArray sViewsWithIds;
        public final NestedScrollView rootScrollView;
        /**
         * Set to 0x1 by the constructor's invalidateAll(). executeBindings() clears it without
         * reading it.
         */
        public long mDirtyFlags = -1L;

        static
            {
                // No included layouts. Indices 1 to 3 follow the root at 0, giving the 4 slots
                // passed to ViewDataBinding.mapBindings.
                sIncludes = null;
                sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(ViewIds.searchInputLayout, 1);
                sViewsWithIds.put(ViewIds.searchResultsLayout, 2);
                sViewsWithIds.put(ViewIds.searchHistoryLayout, 3);
            }

        public SearchBinding(DataBindingComponent bindingComponent, View root)
            {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
            }

        public SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
            {
                // The history, input and results layouts come from slots 3, 1 and 2. That is the
                // parameter order of SearchLayoutBase's constructor, not slot order.
                super(bindingComponent, root, 0, (SearchHistoryLayout) bindings[3], (SearchInputLayout) bindings[1], (SearchResultsLayout) bindings[2]);
                this.rootScrollView = (NestedScrollView) bindings[0];
                // Slot 0 was filled from its binding tag, so its tag is cleared. Slots 1 to 3 were
                // found by id and are left alone.
                this.rootScrollView.setTag(null);
                setRootTag(root);
                invalidateAll();
            }

        @Override
        public boolean setVariable(int variableId, Object variable)
            {
                // Returns false for every id, so this layout takes no variables.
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
                synchronized (this)
                {
                    // Zeroing under the lock that invalidateAll() and hasPendingBindings() also
                    // hold keeps all three in step across threads.
                    this.mDirtyFlags = 0;
                }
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
                return false;
            }

        @Override
        public void invalidateAll()
            {
                synchronized (this)
                {
                    // Sets bit 0x1 so that hasPendingBindings() reports pending work until the next executeBindings() clears it.
                    this.mDirtyFlags = 0x1L;
                }
                requestRebind();
            }
    }
