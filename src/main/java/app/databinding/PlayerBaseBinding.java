/*
 * Abstract binding that keeps final references to a player's progress bar, layout, holder frame,
 * request view and the binding of an included error layout, all supplied by a subclass's
 * constructor. errorView is a nested binding rather than a view, and PlayerBinding2 registers it
 * and runs it along with its own passes.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class PlayerBaseBinding extends androidx.databinding.ViewDataBinding  {

    // views
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.RelativeLayout playerLayout;
    @NonNull
    public final android.widget.FrameLayout holderLayout;
    @NonNull
    public final com.bradatra.android.mamo.ui.views.RequestView requestView;
    @Nullable
    public final app.databinding.ChannelInfoBaseBinding errorView;

    public PlayerBaseBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, android.widget.ProgressBar progressBar,
            android.widget.RelativeLayout playerLayout, android.widget.FrameLayout holderLayout,
            com.bradatra.android.mamo.ui.views.RequestView requestView,
            app.databinding.ChannelInfoBaseBinding errorView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.playerLayout = playerLayout;
        this.holderLayout = holderLayout;
        this.requestView = requestView;
        this.errorView = errorView;
    }

}
