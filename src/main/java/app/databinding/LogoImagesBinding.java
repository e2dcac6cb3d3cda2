/*
 * Holds two image views, a background and a logo, stored once by the constructor; LogoBinding
 * fills them from views found by id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

public abstract class LogoImagesBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView logoBackground;
    public final ImageView logo;

    public LogoImagesBinding(Object bindingComponent, View root, int localFieldCount, ImageView logoBackground, ImageView logo) {
        super(bindingComponent, root, localFieldCount);
        this.logoBackground = logoBackground;
        this.logo = logo;
    }
}
