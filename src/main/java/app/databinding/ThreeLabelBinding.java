/*
 * Holds typed references to three text labels of a top-info layout, passed in by a subclass
 * constructor after mapping the tree. The fields are final, so the label set is fixed for the
 * binding's life.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

/**
 * Binding class for layout_vod_info_top_text: three text labels.
 */
public abstract class ThreeLabelBinding extends ViewDataBinding {
    public final BradatraTextView labelOne;
    public final BradatraTextView labelTwo;
    public final BradatraTextView labelThree;

    public ThreeLabelBinding(Object bindingComponent, View root, int localFieldCount, BradatraTextView labelOne,
                             BradatraTextView labelTwo, BradatraTextView labelThree) {
        super(bindingComponent, root, localFieldCount);
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }
}
