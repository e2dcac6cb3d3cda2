/*
 * Abstract holder for an underline button layout. The constructor stores the UnderlineButton and
 * its label text, passed as label and kept as labelText, in public final fields for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.UnderlineButton;

public abstract class UnderlineButtonBaseBinding extends ViewDataBinding {

    public UnderlineButtonBaseBinding(Object obj, View view, int i, UnderlineButton underlineButton, BradatraTextView label) {
        super(obj, view, i);
        this.underlineButton = underlineButton;
        this.labelText = label;
    }

    public final UnderlineButton underlineButton;
    public final BradatraTextView labelText;
}
