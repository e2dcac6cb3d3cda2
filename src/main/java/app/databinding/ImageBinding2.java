/*
 * Abstract base binding that keeps a reference to one image view, which a subclass constructor
 * passes in along with the root and field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding2 extends ViewDataBinding  {

    // views
    @NonNull
    public final ImageView image;

    public ImageBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

}
