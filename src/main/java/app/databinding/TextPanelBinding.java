package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

/**
 * Base holder for a text panel. Subclasses pass the container, texts, image and divider in
 * constructor order. Several parameters share the BradatraTextView type, so a swapped argument
 * compiles silently.
 */
public abstract class TextPanelBinding extends androidx.databinding.ViewDataBinding {
    public final ConstraintLayout container;
    public final BradatraTextView title;
    public final BradatraTextView subtitle;
    public final BradatraTextView description;
    public final ImageView image;
    public final BradatraTextView footer;
    public final View divider;

    public TextPanelBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout container, BradatraTextView title, BradatraTextView subtitle, BradatraTextView description, ImageView image, BradatraTextView footer, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.image = image;
        this.footer = footer;
        this.divider = divider;

    }
}
