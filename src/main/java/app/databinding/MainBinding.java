/*
 * Abstract binding for a main screen. It stores a coordinator layout, an included toolbar binding,
 * a content root, a signup prompt, a tab layout and a ViewPager2, all supplied by a subclass. The
 * fields are final, so the view references cannot change after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bradatra.android.mamo.ui.views.SignupOverlayPromptLayout;

public abstract class MainBinding extends androidx.databinding.ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;
    /**
     * Holds the binding of an included toolbar layout rather than a plain view.
     */
    public final ToolbarBinding2 toolbarInclude;
    public final RelativeLayout contentRoot;
    public final SignupOverlayPromptLayout signupPrompt;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public MainBinding(Object obj, View view, int i, CoordinatorLayout coordinatorLayout, ToolbarBinding2 toolbarInclude, RelativeLayout contentRoot, SignupOverlayPromptLayout signupPrompt, TabLayout tabLayout, ViewPager2 viewPager) {
        super(obj, view, i);
        this.coordinatorLayout = coordinatorLayout;
        this.toolbarInclude = toolbarInclude;
        this.contentRoot = contentRoot;
        this.signupPrompt = signupPrompt;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
