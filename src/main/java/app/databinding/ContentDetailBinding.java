/*
 * Holds twelve view references for a detail layout: an icon, a container and ten text views, each
 * assigned once in the constructor and exposed as a public final field. Being abstract, it is
 * built only by a subclass that locates the views and passes them in, while the binding component,
 * root and observed-field count go straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class ContentDetailBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView icon;
    public final BradatraTextView title;
    public final BradatraTextView subtitle;
    public final BradatraTextView description;
    public final BradatraTextView timeLabel;
    public final BradatraTextView statusLabel;
    public final BradatraTextView actionLabel;
    public final ConstraintLayout container;
    public final BradatraTextView badge;
    public final BradatraTextView footerLabel;
    public final BradatraTextView extraLabel;
    public final BradatraTextView noteLabel;

    /**
     * Ten of the parameters share the BradatraTextView type, so callers must keep this exact
     * order; a swapped pair still compiles and puts the wrong view in the field.
     */
    public ContentDetailBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, BradatraTextView title, BradatraTextView subtitle, BradatraTextView description, BradatraTextView timeLabel, BradatraTextView statusLabel, BradatraTextView actionLabel, ConstraintLayout container, BradatraTextView badge, BradatraTextView footerLabel, BradatraTextView extraLabel, BradatraTextView noteLabel) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.timeLabel = timeLabel;
        this.statusLabel = statusLabel;
        this.actionLabel = actionLabel;
        this.container = container;
        this.badge = badge;
        this.footerLabel = footerLabel;
        this.extraLabel = extraLabel;
        this.noteLabel = noteLabel;
    }
}
