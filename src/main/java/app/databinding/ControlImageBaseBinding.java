/*
 * Abstract holder for an icon control layout. The constructor stores two divider views, the icon
 * image and the binding of an included control layout in public final fields for subclasses to
 * fill.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ControlImageBaseBinding extends ViewDataBinding {

    public ControlImageBaseBinding(Object obj, View view, int i, View bottomDivider, View topDivider, ImageView iconImage, LiveEventBinding4 iconControl) {
        super(obj, view, i);
        this.bottomDivider = bottomDivider;
        this.topDivider = topDivider;
        this.iconImage = iconImage;
        this.iconControl = iconControl;
    }

    public final View bottomDivider;
    public final View topDivider;
    public final ImageView iconImage;
    public final LiveEventBinding4 iconControl;
}
