package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import f1.e_2;
import f1.g_2;

/**
 * Single button binding. It has one slot (the button itself is the root) and no values to bind.
 */
public class SingleButtonBinding extends AppButtonBinding
    {
        public static final g_2.i_2 sIncludes;
        public static final SparseIntArray sViewsWithIds;
        public long mDirtyFlags = -1L;

        static
            {
                sIncludes = null;
                // With no includes and no id map, the array holds only index 0, the button.
                sViewsWithIds = null;
            }

        public SingleButtonBinding(e_2 bindingComponent, View root)
            {
                this(bindingComponent, root, g_2.u(bindingComponent, root, 1, sIncludes, sViewsWithIds));
            }

        public SingleButtonBinding(e_2 bindingComponent, View root, Object[] bindings)
            {
                // bindings[0] is both the root and the button, so the root's tag is cleared
                // through the button field.
                super(bindingComponent, root, 0, (AppCompatButton) bindings[0]);
                this.button.setTag(null);
                A(root);
                r();
            }

        @Override
        public void h()
            {
                // Nothing is applied on evaluation, so this only clears the flags that r() set.
                synchronized (this)
                {
                    this.mDirtyFlags = 0;
                }
            }

        @Override
        public boolean p()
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
        public void r()
            {
                synchronized (this)
                {
                    // Marks the binding dirty so that p() returns true until h() runs.
                    this.mDirtyFlags = 0x1L;
                }
                y();
            }
    }
