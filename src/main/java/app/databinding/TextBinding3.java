/*
 * Exposes a single BradatraTextView as a final field, which a subclass constructor sets once from
 * its mapped views.
 */
package app.databinding;

import android.view.View;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TextBinding3 extends ViewDataBinding {

    public final BradatraTextView textView;

    public TextBinding3(Object component, View root, int localFieldCount, BradatraTextView textView) {
        super(component, root, localFieldCount);
        this.textView = textView;
    }

}
