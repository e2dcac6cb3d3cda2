/*
 * Holds two text views, three linear layouts and an included child binding for one layout, all
 * assigned once in the constructor as public final fields; as an abstract class it is created only
 * through a subclass that supplies them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

/**
 * Base holder for the authentication screen: its title and description, the switch row, the input
 * and bottom layouts, and an included terms row binding.
 */
public abstract class ExpandableSectionBinding extends androidx.databinding.ViewDataBinding {
    public final BradatraTextView authenticationDescriptionTv;
    public final BradatraTextView authenticationTitleTv;
    public final LinearLayout firstRow;
    public final LinearLayout bottomLinearLayout;
    public final LinearLayout inputLinearLayout;
    /**
     * This is a binding object rather than a view, so its own views are reached through the fields
     * of UnderlineButtonBinding2.
     */
    public final UnderlineButtonBinding2 detailRow;

    public ExpandableSectionBinding(Object bindingComponent, View root, int localFieldCount, BradatraTextView authenticationDescriptionTv, BradatraTextView authenticationTitleTv, LinearLayout firstRow, LinearLayout bottomLinearLayout, LinearLayout inputLinearLayout, UnderlineButtonBinding2 detailRow) {
        super(bindingComponent, root, localFieldCount);
        this.authenticationDescriptionTv = authenticationDescriptionTv;
        this.authenticationTitleTv = authenticationTitleTv;
        this.firstRow = firstRow;
        this.bottomLinearLayout = bottomLinearLayout;
        this.inputLinearLayout = inputLinearLayout;
        this.detailRow = detailRow;

    }
}
