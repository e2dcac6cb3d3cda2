/*
 * Holds a title and a subtitle text view as final fields. The constructor takes the title first,
 * even though the subtitle field is declared first.
 */
package app.databinding;

import android.view.View;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

    public final BradatraTextView subtitleText;
    public final BradatraTextView titleText;

    public TwoTextBinding(Object component, View root, int localFieldCount,
                             BradatraTextView titleText, BradatraTextView subtitleText) {
        super(component, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
