package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.LayoutIds;

/**
 * Base class for the share section layout; subclasses fill in the two view fields.
 */
public abstract class ViewableShareBinding extends f1.g_2  {

    // views
    @NonNull
    public final android.widget.ImageView shareIcon;
    @NonNull
    public final com.bradatra.android.mamo.common.views.BradatraTextView shareLabel;

    public ViewableShareBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, android.widget.ImageView shareIcon,
            com.bradatra.android.mamo.common.views.BradatraTextView shareLabel) {
        super(bindingComponent, root, localFieldCount);
        this.shareIcon = shareIcon;
        this.shareLabel = shareLabel;
    }

    /**
     * Inflates with a null binding component, after calling f1.f_2.d().
     */
    @NonNull
    public static ViewableShareBinding inflateViewableShare(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        f1.f_2.d();
        return inflateViewableShareWith(inflater, parent, attachToParent, null);
    }

    /**
     * The cast holds only if the layout id resolves to a subclass of this binding.
     */
    @NonNull
    public static ViewableShareBinding inflateViewableShareWith(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        return (ViewableShareBinding)f1.g_2
            .q(inflater, LayoutIds.viewable_action_share_section, parent, attachToParent, bindingComponent);
    }

}
