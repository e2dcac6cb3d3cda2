/*
 * Abstract holder for a web request screen. The constructor stores a RequestView, a themed toolbar
 * and a WebView in public final fields, with reqView becoming requestView, for subclasses to fill
 * from their mapped arrays.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BaseThemedToolbar;
import com.bradatra.android.mamo.ui.views.RequestView;

public abstract class RequestWebBaseBinding extends ViewDataBinding {

    public RequestWebBaseBinding(Object obj, View view, int i, RequestView reqView, BaseThemedToolbar toolbar, WebView webView) {
        super(obj, view, i);
        this.requestView = reqView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public final RequestView requestView;
    public final BaseThemedToolbar toolbar;
    public final WebView webView;
}
