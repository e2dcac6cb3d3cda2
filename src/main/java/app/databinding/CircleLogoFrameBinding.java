package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a frame that holds an included logo binding, plus the container it sits in.
 */
public abstract class CircleLogoFrameBinding extends ViewDataBinding {

    /**
     * This is a child binding, not a view; subclasses have to register it with setContainedBinding() so it is bound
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
