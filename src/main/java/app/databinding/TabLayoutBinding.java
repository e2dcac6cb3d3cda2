/*
 * Exposes one TabLayout view as a final field, set once when a subclass constructs the binding.
 */
package app.databinding;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import androidx.databinding.ViewDataBinding;

public abstract class TabLayoutBinding extends ViewDataBinding {

    public final TabLayout tabLayout;

    public TabLayoutBinding(Object component, View root, int localFieldCount, TabLayout tabLayout) {
        super(component, root, localFieldCount);
        this.tabLayout = tabLayout;
    }

}
