/*
 * Abstract binding that keeps final references to three text views, title, subtitle and body,
 * passed in by a subclass after it maps the layout. It does no binding of its own. The constructor
 * forwards the component, root and local field count to ViewDataBinding before storing the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ThreeTextBinding extends androidx.databinding.ViewDataBinding  {

    // views
    @NonNull
    public final com.bradatra.android.mamo.common.views.BradatraTextView titleText;
    @NonNull
    public final com.bradatra.android.mamo.common.views.BradatraTextView subtitleText;
    @NonNull
    public final com.bradatra.android.mamo.common.views.BradatraTextView bodyText;

    public ThreeTextBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, com.bradatra.android.mamo.common.views.BradatraTextView titleText,
            com.bradatra.android.mamo.common.views.BradatraTextView subtitleText,
            com.bradatra.android.mamo.common.views.BradatraTextView bodyText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
    }

}
