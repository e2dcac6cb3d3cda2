/*
 * Holds the overlay layout's container, close icon, action button and message text as final public
 * fields, assigned once from views a subclass resolves in the inflated tree.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class IapOverlayBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final BradatraTextView messageText;

    /**
     * container comes first among the arguments and is assigned here even though its field is
     * declared after the constructor.
     */
    public IapOverlayBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , LinearLayout container
        , ImageView closeIcon
        , Button actionButton
        , BradatraTextView messageText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.closeIcon = closeIcon;
        this.actionButton = actionButton;
        this.messageText = messageText;
    }

    @NonNull
    public final LinearLayout container;

}
