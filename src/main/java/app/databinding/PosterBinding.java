package app.databinding;

import android.view.View;
import android.widget.ImageView;

/**
 * Abstract binding that holds a single poster ImageView given by a subclass and has no behaviour
 * of its own.
 */
public abstract class PosterBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView posterImage;

    public PosterBinding(Object obj, View view, int i, ImageView posterImage) {
        super(obj, view, i);
        this.posterImage = posterImage;
    }
}
