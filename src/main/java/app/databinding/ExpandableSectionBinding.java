package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

/**
 * Base holder for an expandable section with a label, a value, three rows and an included detail
 * row binding.
 */
public abstract class ExpandableSectionBinding extends androidx.databinding.ViewDataBinding {
    public final BradatraTextView label;
    public final BradatraTextView value;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    /**
     * The detail row is an included binding rather than a plain view.
     */
    public final UnderlineButtonBinding2 detailRow;

    public ExpandableSectionBinding(Object bindingComponent, View root, int localFieldCount, BradatraTextView label, BradatraTextView value, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, UnderlineButtonBinding2 detailRow) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
        this.value = value;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.detailRow = detailRow;

    }
}
