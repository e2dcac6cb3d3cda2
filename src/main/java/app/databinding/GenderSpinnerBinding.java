/*
 * Binds a spinner layout and tints the spinner from a theme colour string. The two-argument
 * constructor maps the tree into three slots: 0 the root layout, 1 the spinner and 2 the view with
 * id inputControlImageGenderIv. It hands them to SpinnerBase and then clears the tags of slots 0
 * and 1. invalidateAll() resets the flags to 0x1 under the lock and requests a rebind.
 * executeBindings() takes and zeroes the flags under the same lock before applying the tint, and
 * hasPendingBindings() reports true while any flag remains.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import app.theme.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class GenderSpinnerBinding extends SpinnerBase
    {
        public static final ViewDataBinding.IncludedLayouts sIncludes;
        public static final SparseIntArray sViewsWithIds;
        /**
         * All bits start set. The constructor's invalidateAll() overwrites this with 0x1.
         */
        public long mDirtyFlags = -1L;

        static
            {
                sIncludes = null;
                sViewsWithIds = new SparseIntArray();
                // Only slot 2 is looked up by id. Slots 0 and 1 come from binding tags, which is
                // why only their tags are cleared in the constructor.
                sViewsWithIds.put(ViewIds.inputControlImageGenderIv, 2);
            }

        public GenderSpinnerBinding(DataBindingComponent bindingComponent, View root)
            {
                // The count 3 is one more than the highest slot index, 2, that the array
                // constructor reads.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
            }

        public GenderSpinnerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
            {
                super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (Spinner) bindings[1], (ImageView) bindings[2]);
                this.rootLayout.setTag(null);
                this.spinner.setTag(null);
                // setRootTag links the root view to this binding. invalidateAll() follows so that
                // the first evaluation applies the tint.
                setRootTag(root);
                invalidateAll();
            }

        @Override
        public boolean setVariable(int variableId, Object variable)
            {
                // Returns false for every id, so no variable can be bound to this layout.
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
                    // The flags are read and zeroed in one locked step. An invalidateAll() from
                    // another thread therefore lands either before the snapshot, and is handled
                    // now, or after it, and is kept for the next pass.
                    dirtyFlags = this.mDirtyFlags;
                    this.mDirtyFlags = 0;
                }
                // The spinner tint is applied only when invalidateAll() has set bit 0x1.
                if ((dirtyFlags & 0x1L) != 0)
                    {
                        BindingAdapters.spinnerTint(this.spinner, this.spinner.getResources().getString(StringResourceIds.secondary_tint_1_theme_color));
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
                    this.mDirtyFlags = 0x1L;
                }
                requestRebind();
            }
    }
