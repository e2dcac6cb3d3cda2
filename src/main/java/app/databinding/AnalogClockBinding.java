/*
 * Abstract binding that holds an AnalogClock and the text view shown with it. Subclasses map both
 * from their layout and pass them in, and the constructor only stores them.
 */
package app.databinding;

import android.view.View;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.player.views.AnalogClock;

import androidx.databinding.ViewDataBinding;

public abstract class AnalogClockBinding extends ViewDataBinding {

    public final AnalogClock clock;

    public final BradatraTextView timeText;

    public AnalogClockBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount, AnalogClock clock, BradatraTextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clock = clock;
        this.timeText = timeText;
    }
}
