/*
 * Abstract binding for a web content screen that keeps a title text, an error container with a
 * retry button, a WebView and a RequestView. The constructor forwards the component, root and
 * field count and stores the five views; subclasses choose which mapped slot feeds each argument.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.RequestView;

import androidx.databinding.ViewDataBinding;

public abstract class WebRequestBinding2 extends ViewDataBinding {

    public final BradatraTextView title;

    public final LinearLayout errorContainer;

    public final Button retryButton;

    public final WebView webView;

    public final RequestView requestView;

    public WebRequestBinding2(Object _bindingComponent, View _root,
                                 int _localFieldCount, BradatraTextView title, LinearLayout errorContainer, Button retryButton, WebView webView, RequestView requestView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.errorContainer = errorContainer;
        this.retryButton = retryButton;
        this.webView = webView;
        this.requestView = requestView;
    }
}
