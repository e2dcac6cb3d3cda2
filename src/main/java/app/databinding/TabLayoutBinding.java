package app.databinding;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import f1.g_2;

/**
 * Base binding holding a single material TabLayout.
 */
public abstract class TabLayoutBinding extends g_2 {

    public final TabLayout tabLayout;

    public TabLayoutBinding(Object component, View root, int localFieldCount, TabLayout tabLayout) {
        super(component, root, localFieldCount);
        this.tabLayout = tabLayout;
    }

}
