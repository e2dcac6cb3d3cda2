/*
 * Abstract holder for player controls made of a title text, a time text and a seek bar; the
 * constructor stores each view, found by a subclass, once in a final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.player.PlayerSeekBar;

public abstract class PlayerControlsBinding2 extends ViewDataBinding {

    @NonNull
    public final PlayerSeekBar seekBar;

    @NonNull
    public final BradatraTextView timeText;

    @NonNull
    public final BradatraTextView titleText;

    public PlayerControlsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            BradatraTextView titleText, BradatraTextView timeText,
            PlayerSeekBar seekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.timeText = timeText;
        this.seekBar = seekBar;
    }
}
