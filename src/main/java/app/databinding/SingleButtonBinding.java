/*
 * Binds a layout whose only bound view is an AppCompatButton in slot 0. The two-argument
 * constructor maps that one slot, passes it to AppButtonBinding, clears its tag, links the root
 * and calls invalidateAll(). No attributes are set during evaluation. The flag word is set to 0x1
 * by invalidateAll(), zeroed by executeBindings() and read by hasPendingBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleButtonBinding extends AppButtonBinding
    {
        public static final ViewDataBinding.IncludedLayouts sIncludes;
        public static final SparseIntArray sViewsWithIds;
        public long mDirtyFlags = -1L;

        static
            {
                sIncludes = null;
                // There are no includes and no id lookups, so the single slot is filled from the
                // button's binding tag.
                sViewsWithIds = null;
            }

        public SingleButtonBinding(DataBindingComponent bindingComponent, View root)
            {
                // Count 1 because slot 0 is the only slot the array constructor reads.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
            }

        public SingleButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
            {
                // Passes 0 as the local field count, matching onFieldChange() below, which ignores
                // every change.
                super(bindingComponent, root, 0, (AppCompatButton) bindings[0]);
                this.button.setTag(null);
                setRootTag(root);
                invalidateAll();
            }

        @Override
        public boolean setVariable(int variableId, Object variable)
            {
                // Returns false for every variable id, so nothing can be bound from outside.
                return false;
            }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
            {
                // No observable fields are tracked, so every notification is ignored.
                return false;
            }

        @Override
        public void executeBindings()
            {
                // Nothing is applied on evaluation, so this only clears the flags that invalidateAll() set.
                synchronized (this)
                {
                    this.mDirtyFlags = 0;
                }
            }

        @Override
        public boolean hasPendingBindings()
            {
                synchronized (this)
                {
                    // This is true only between an invalidateAll() and the next executeBindings().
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
                    // Marks the binding dirty so that hasPendingBindings() returns true until executeBindings() runs.
                    this.mDirtyFlags = 0x1L;
                }
                requestRebind();
            }
    }
