/*
 * Abstract base binding that keeps the single text view of its layout, stored as passed by the
 * subclass constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final BradatraTextView text;

    public TextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BradatraTextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

}
