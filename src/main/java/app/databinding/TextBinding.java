package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import f1.g_2;

/**
 * Base class that holds a single text view for layouts whose only view is that text.
 */
public abstract class TextBinding extends g_2  {

    // views
    @NonNull
    public final BradatraTextView text;

    public TextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BradatraTextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

}
