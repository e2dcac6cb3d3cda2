/*
 * Binds a search field layout: a frame layout root holding a search edit text and a progress bar.
 * With no id lookups, the constructor's three slots come from binding tags. It hands slots 1 and 2
 * to SearchEditBase, keeps slot 0, clears all three tags and calls invalidateAll(). The evaluation
 * that follows sets the edit text's hint from the string name search_hint and colours the progress
 * bar with the primary colour string. Later passes apply nothing unless invalidateAll() runs
 * again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bradatra.android.mamo.ui.views.SearchEditText;

import app.theme.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.res.values.StringResourceIds;

public class SearchInputBinding extends SearchEditBase
    {
        public static final ViewDataBinding.IncludedLayouts sIncludes;
        public static final SparseIntArray sViewsWithIds;
        public final FrameLayout rootLayout;
        public long mDirtyFlags = -1L;

        static
            {
                sIncludes = null;
                // Both are null because there are no included layouts and no views looked up by
                // id, so every slot is filled from the views' binding tags.
                sViewsWithIds = null;
            }

        public SearchInputBinding(DataBindingComponent bindingComponent, View root)
            {
                // Count 3 matches slots 0 to 2, which the array constructor reads.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
            }

        public SearchInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
            {
                super(bindingComponent, root, 0, (SearchEditText) bindings[1], (ProgressBar) bindings[2]);
                this.rootLayout = (FrameLayout) bindings[0];
                this.rootLayout.setTag(null);
                this.searchEditText.setTag(null);
                this.progressBar.setTag(null);
                setRootTag(root);
                // Called last, after the tags are cleared and the root is linked, so the first
                // evaluation sees every field assigned.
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
                    // Snapshot and reset happen together under the lock, so an invalidateAll()
                    // arriving during evaluation is kept for the next pass.
                    dirtyFlags = this.mDirtyFlags;
                    this.mDirtyFlags = 0;
                }
                if ((dirtyFlags & 0x1L) != 0)
                    {
                        // The hint is passed as a resource name, not an id. Resolving that name is
                        // left to BindingAdapters.hintResource.
                        BindingAdapters.hintResource(this.searchEditText, "search_hint");
                        BindingAdapters.progressBarColor(this.progressBar, this.progressBar.getResources().getString(StringResourceIds.primary_color));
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
                    // Replaces any earlier bits with 0x1, the only bit executeBindings() tests.
                    this.mDirtyFlags = 0x1L;
                }
                requestRebind();
            }
    }
