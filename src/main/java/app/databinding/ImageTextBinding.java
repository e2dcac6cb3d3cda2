package app.databinding;

import android.view.View;
import android.widget.ImageView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

/**
 * Abstract binding that only stores an icon image and a label text view passed in by a subclass;
 * it adds no bind logic.
 */
public abstract class ImageTextBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView iconImage;
    public final BradatraTextView labelText;

    public ImageTextBinding(Object obj, View view, int i, ImageView iconImage, BradatraTextView labelText) {
        super(obj, view, i);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
