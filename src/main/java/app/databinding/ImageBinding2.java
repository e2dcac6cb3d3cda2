package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import f1.g_2;

/**
 * Base class that holds one image view, and it is also used as a nested binding type for included
 * image layouts.
 */
public abstract class ImageBinding2 extends g_2  {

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
