/*
 * Abstract binding for a toolbar layout that keeps five views: the app bar, a login button, the
 * toolbar, a brand logo and a navigation icon. Subclasses map them from the layout and must pass
 * them in this constructor's order. brandLogo and navigationIcon are both ImageView, so swapping
 * them would still compile.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.bradatra.android.mamo.ui.views.SigninButtonLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding2 extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final SigninButtonLayout loginButton;
    public final Toolbar toolbar;
    public final ImageView brandLogo;
    public final ImageView navigationIcon;

    public ToolbarBinding2(Object _bindingComponent, View _root,
                              int _localFieldCount, AppBarLayout appBar, SigninButtonLayout loginButton, Toolbar toolbar, ImageView brandLogo, ImageView navigationIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.loginButton = loginButton;
        this.toolbar = toolbar;
        this.brandLogo = brandLogo;
        this.navigationIcon = navigationIcon;
    }

}
