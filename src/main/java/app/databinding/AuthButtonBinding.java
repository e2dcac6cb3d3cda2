/*
 * Holds the five views of a sign-in button layout as final fields, filled once by a subclass
 * constructor with views that the data binding library has already located. It adds no binding
 * logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import com.bradatra.android.mamo.common.views.AuthButton;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AuthButtonBinding extends ViewDataBinding {

    public final AuthButton authButton;
    public final ImageView logoImage;
    public final BradatraTextView subtitleText;
    public final BradatraTextView titleText;
    public final BradatraTextView footerText;

    /**
     * Views arrive in the order authButton, titleText, logoImage, footerText, subtitleText, which
     * differs from the field order. Subclasses pass views by position, so swapping two text
     * arguments assigns the wrong view without any error.
     */
    public AuthButtonBinding(Object component, View root, int localFieldCount,
                                AuthButton authButton, BradatraTextView titleText,
                                ImageView logoImage, BradatraTextView footerText,
                                BradatraTextView subtitleText) {
        super(component, root, localFieldCount);
        this.authButton = authButton;
        this.logoImage = logoImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.footerText = footerText;
    }

}
