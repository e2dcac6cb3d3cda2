/*
 * Abstract binding base that holds one underline button view. The constructor stores the button
 * and forwards the component, root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import com.bradatra.android.mamo.ui.views.UnderlineButton;

public abstract class UnderlineButtonBinding3 extends androidx.databinding.ViewDataBinding {

    // views
    public final UnderlineButton button;

    public UnderlineButtonBinding3(Object bindingComponent, View root, int localFieldCount,
                                      UnderlineButton button) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }
}
