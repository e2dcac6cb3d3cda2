/*
 * Holds the coordinator, container, included toolbar binding, content area and sign-up prompt of
 * an overlay screen as final fields, set once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bradatra.android.mamo.ui.views.SignupOverlayPromptLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SignupOverlayBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinator;
    public final FrameLayout container;
    /**
     * This field holds a child binding rather than a view, so callers reach the toolbar's views
     * through it.
     */
    public final ToolbarBinding2 toolbar;
    public final LinearLayout content;
    public final SignupOverlayPromptLayout signupPrompt;

    /**
     * Arguments are stored by position, so subclasses must pass the coordinator first and the
     * prompt last.
     */
    public SignupOverlayBinding(Object component, View root, int localFieldCount,
                                  CoordinatorLayout coordinator, FrameLayout container,
                                  ToolbarBinding2 toolbar,LinearLayout content,
                                  SignupOverlayPromptLayout signupPrompt) {
        super(component, root, localFieldCount);
        this.coordinator = coordinator;
        this.container = container;
        this.toolbar = toolbar;
        this.content = content;
        this.signupPrompt = signupPrompt;
    }

}
