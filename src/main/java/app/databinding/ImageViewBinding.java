/*
 * Abstract binding that holds one image view reference passed in by a subclass; all other
 * construction goes to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ImageViewBinding extends androidx.databinding.ViewDataBinding  {

    // views
    @NonNull
    public final android.widget.ImageView imageView;

    public ImageViewBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, android.widget.ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

}
