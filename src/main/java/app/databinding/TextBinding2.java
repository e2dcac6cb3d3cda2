/*
 * Abstract binding that exposes a single BradatraTextView, textView, which its constructor stores
 * after forwarding the component, root and field count.
 */
package app.databinding;

import android.view.View;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBinding2 extends ViewDataBinding {

    public final BradatraTextView textView;

    public TextBinding2(Object _bindingComponent, View _root,
                           int _localFieldCount, BradatraTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
