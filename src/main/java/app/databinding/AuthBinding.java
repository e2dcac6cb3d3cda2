/*
 * Abstract base that only stores the layout's views as public final fields, taken from the
 * constructor in the order given there. A subclass finds the views, passes them in and does the
 * binding work. localFieldCount goes straight to ViewDataBinding, which sizes its field observers
 * by it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.AuthButton;
import com.bradatra.android.mamo.common.views.BradatraTextView;

/**
 * Binding class for activity_verification_qrcode: the toolbar and loading includes, the texts, the
 * code container and the confirm and cancel buttons.
 */
public abstract class AuthBinding extends ViewDataBinding {
    public final AuthButton loginButton;
    public final LinearLayout codeContainer;
    public final AuthButton signupButton;
    public final ImageView icon;
    /**
     * headerLayout and inputLayout are bindings of included layouts, not views; their own views
     * are reached through them.
     */
    public final ToolbarBinding2 headerLayout;
    public final ProgressTextBinding inputLayout;
    public final ConstraintLayout formLayout;
    public final BradatraTextView titleText;
    public final BradatraTextView subtitleText;
    public final BradatraTextView footerText;
    public final LinearLayout welcomeButtonContainer;

    /**
     * Every argument is stored exactly as given; nothing here checks for null.
     */
    public AuthBinding(Object bindingComponent, View root, int localFieldCount, AuthButton loginButton,
                       LinearLayout codeContainer, AuthButton signupButton, ImageView icon, ToolbarBinding2 headerLayout,
                       ProgressTextBinding inputLayout, ConstraintLayout formLayout, BradatraTextView titleText,
                       BradatraTextView subtitleText, BradatraTextView footerText, LinearLayout welcomeButtonContainer) {
        super(bindingComponent, root, localFieldCount);
        this.loginButton = loginButton;
        this.codeContainer = codeContainer;
        this.signupButton = signupButton;
        this.icon = icon;
        this.headerLayout = headerLayout;
        this.inputLayout = inputLayout;
        this.formLayout = formLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.welcomeButtonContainer = welcomeButtonContainer;
    }
}
