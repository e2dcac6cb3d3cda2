package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import f1.g_2;

/**
 * Base for a frame that holds an included logo binding, plus the container it sits in.
 */
public abstract class CircleLogoFrameBinding extends g_2 {

    /**
     * This is a child binding, not a view; subclasses have to register it with z() so it is bound
     * along with the parent.
     */
    public final LogoImagesBinding circleLogo;

    public final FrameLayout container;

    public CircleLogoFrameBinding(Object _bindingComponent, View _root,
                                     int _localFieldCount, LogoImagesBinding circleLogo, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circleLogo = circleLogo;
        this.container = container;
    }
}
