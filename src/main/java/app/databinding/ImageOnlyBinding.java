/*
 * Abstract binding base that keeps one image view from its layout, so subclasses and callers can
 * reach it after inflation.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

public abstract class ImageOnlyBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final ImageView icon;

    public ImageOnlyBinding(Object bindingComponent, View root, int localFieldCount,
                               ImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
    }
}
