/*
 * Abstract binding that stores final references to an image view and its caption text. Subclasses
 * supply both after mapping the layout, and any binding work is left to them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ImageTextBinding3 extends androidx.databinding.ViewDataBinding  {

    // views
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final com.bradatra.android.mamo.common.views.BradatraTextView captionText;

    public ImageTextBinding3(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, android.widget.ImageView imageView,
            com.bradatra.android.mamo.common.views.BradatraTextView captionText) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.captionText = captionText;
    }

}
