package app.databinding;

import android.view.View;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.player.views.AnalogClock;

import f1.g_2;

/**
 * Base for a layout that pairs an analog clock with a text view showing the time.
 */
public abstract class AnalogClockBinding extends g_2 {

    public final AnalogClock clock;

    public final BradatraTextView timeText;

    public AnalogClockBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount, AnalogClock clock, BradatraTextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clock = clock;
        this.timeText = timeText;
    }
}
