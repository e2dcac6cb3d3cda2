/*
 * Abstract holder for a button section layout. The constructor stores the button, container,
 * image, scroll view, title and description texts, progress bar and an included section's binding
 * in public final fields. Subclasses fill these from their mapped arrays.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class ButtonSectionBaseBinding extends ViewDataBinding {

    public ButtonSectionBaseBinding(Object obj, View view, int i, Button button, LinearLayout container, ImageView imageView, NestedScrollView scrollView, BradatraTextView titleText, BradatraTextView description, ProgressBar progress, LayoutBinding includedSection) {
        super(obj, view, i);
        this.button = button;
        this.containerLayout = container;
        this.imageView = imageView;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.descriptionText = description;
        this.progressBar = progress;
        this.includedSection = includedSection;
    }

    public final Button button;
    public final LinearLayout containerLayout;
    public final ImageView imageView;
    public final NestedScrollView scrollView;
    public final BradatraTextView titleText;
    public final BradatraTextView descriptionText;
    public final ProgressBar progressBar;
    /**
     * A binding for an included layout, not a view, so it carries its own pending state apart from
     * the views above.
     */
    public final LayoutBinding includedSection;
}
