/*
 * Holds a WebView and a request view as public final fields, set once from a subclass's
 * constructor, with the local field count forwarded unchanged to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import com.bradatra.android.mamo.ui.views.RequestView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBindingBase extends ViewDataBinding {
  public final WebView webView;
  public final RequestView requestView;
  public WebViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView, RequestView requestView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.requestView = requestView;
  }
}
