/*
 * Abstract base binding for a layout of two underline buttons and a message text view;
 * OnboardingTermsBinding keeps an instance of this type as its included child binding and runs its
 * pending bindings on each pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.UnderlineButton;
import androidx.databinding.ViewDataBinding;

public abstract class UnderlineButtonBinding2 extends ViewDataBinding  {

    // views
    @NonNull
    public final UnderlineButton firstButton;
    @NonNull
    public final BradatraTextView message;
    @NonNull
    public final UnderlineButton secondButton;

    /**
     * The three views are stored as given, while the root and local field count go to
     * ViewDataBinding.
     */
    public UnderlineButtonBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , UnderlineButton firstButton
        , BradatraTextView message
        , UnderlineButton secondButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.message = message;
        this.secondButton = secondButton;
    }

}
