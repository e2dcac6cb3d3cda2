/*
 * Holds a container and two image views of one layout as final fields, set once by a subclass
 * constructor, with no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ImagePairBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final ImageView firstImage;
    public final ImageView secondImage;

    public ImagePairBinding(Object component, View root, int localFieldCount,
                               LinearLayout container, ImageView firstImage, ImageView secondImage) {
        super(component, root, localFieldCount);
        this.container = container;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

}
