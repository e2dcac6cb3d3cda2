/*
 * Concrete binding for a screen with a WebView, an error area holding a text and a retry button,
 * and a loading view, all under a RelativeLayout root. The constructor maps six slots, passes five
 * to WebRequestBinding2 and keeps the root. Each execute pass that sees bit 0x1 tints the retry
 * button's background and sets its text color.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.RequestView;

import app.theme.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class WebViewRequestBinding extends WebRequestBinding2 {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.errorView, 2);
        // Slots 2 to 5 are found by view id. Slots 0 and 1, the root and the retry button, are the
        // views whose tags the constructor resets.
        viewsWithIds.put(ViewIds.errorText, 3);
        viewsWithIds.put(ViewIds.webview, 4);
        viewsWithIds.put(ViewIds.webviewLoadingView, 5);
    }

    public final RelativeLayout root;
    public long dirtyFlags = -1L;

    public WebViewRequestBinding(DataBindingComponent parentBindingComponent, View root) {
        this(parentBindingComponent, root, ViewDataBinding.mapBindings(parentBindingComponent, root,
                6, includes, viewsWithIds));
    }

    public WebViewRequestBinding(DataBindingComponent parentBindingComponent, View root,
                                 Object[] bindings) {
        // The title argument is slot 3, the view with id errorText, so title here is the error
        // text.
        super(parentBindingComponent, root, 0
                , (BradatraTextView) bindings[3]
                , (LinearLayout) bindings[2]
                , (Button) bindings[1]
                , (WebView) bindings[4]
                , (RequestView) bindings[5]
        );
        // this.root is the field; setRootTag below receives the View parameter.
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.retryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: just after construction the flags are 0x1, so both adapter calls run once. A
        // pass with flags 0 leaves the button alone.
        if ((dirtyFlags & 0x1L) != 0) {
            // One Resources object from the retry button serves both lookups.
            Resources androidxDatabindingViewDataBindingGetRoot = this.retryButton.getResources();

            BindingAdapters.tintViewBackgroundColor(this.retryButton, androidxDatabindingViewDataBindingGetRoot.getString(StringResourceIds.primary_color));
            BindingAdapters.buttonTextColor(this.retryButton, androidxDatabindingViewDataBindingGetRoot.getString(StringResourceIds.secondary_tint_0_color));
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
