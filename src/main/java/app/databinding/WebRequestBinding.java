/*
 * Abstract base binding that holds a web view and a request view from its layout, both supplied by
 * a subclass constructor along with the root.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.bradatra.android.mamo.ui.views.RequestView;
import androidx.databinding.ViewDataBinding;

public abstract class WebRequestBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final WebView webView;
    @NonNull
    public final RequestView request;

    public WebRequestBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebView webView
        , RequestView request
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.request = request;
    }

}
