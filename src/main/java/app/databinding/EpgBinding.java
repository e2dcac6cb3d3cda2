/*
 * Holds the nine views of the Epg layout as final public fields. These are the epg view and its
 * holder, the request view, a toast layout with its progress bar, the floating actions menu, two
 * error texts and a touch-intercepting layout. A subclass resolves the views from the inflated
 * tree and passes them in; nothing here binds data.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.epg.EpgView;
import com.bradatra.android.mamo.ui.views.RequestView;
import com.bradatra.android.mamo.ui.views.TouchInterceptingLayout;
import com.bradatra.android.mamo.ui.views.actionsmenu.FloatingActionsMenu;

public abstract class EpgBinding extends ViewDataBinding {

    @NonNull
    public final BradatraTextView errorMessage;
    @NonNull
    public final EpgView epg;
    @NonNull
    public final FloatingActionsMenu epgFloatingActionsMenu;
    @NonNull
    public final FrameLayout epgHolderLayout;
    @NonNull
    public final ProgressBar epgLoadingToastPb;
    @NonNull
    public final RequestView epgRequestView;
    @NonNull
    public final LinearLayout epgToastLayout;
    @NonNull
    public final BradatraTextView errorRetryText;
    @NonNull
    public final TouchInterceptingLayout touchInterceptLayout;

    /**
     * The parameter order differs from the field order, so a subclass must match arguments by
     * position against this list, not against the fields above.
     */
    public EpgBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , EpgView epg
        , FloatingActionsMenu epgFloatingActionsMenu
        , FrameLayout epgHolderLayout
        , ProgressBar epgLoadingToastPb
        , RequestView epgRequestView
        , LinearLayout epgToastLayout
        , BradatraTextView errorRetryText
        , BradatraTextView errorMessage
        , TouchInterceptingLayout touchInterceptLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.epg = epg;
        this.epgFloatingActionsMenu = epgFloatingActionsMenu;
        this.epgHolderLayout = epgHolderLayout;
        this.epgLoadingToastPb = epgLoadingToastPb;
        this.epgRequestView = epgRequestView;
        this.epgToastLayout = epgToastLayout;
        this.errorRetryText = errorRetryText;
        this.errorMessage = errorMessage;
        this.touchInterceptLayout = touchInterceptLayout;
    }

}
