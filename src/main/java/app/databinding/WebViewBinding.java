/*
 * Binds a layout holding a WebView and a RequestView inside a RelativeLayout; the first two go to
 * WebViewBindingBase and the root stays here as webViewLayout. Nothing is bound, so invalidateAll
 * only marks flag 0x1 and requests a rebind, hasPendingBindings reports that flag, and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.ui.views.RequestView;

import app.resources2.ViewIds;

public class WebViewBinding extends WebViewBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The WebView in slot 1 and the loading view in slot 2 come by id; slot 0, the root, comes
        // from its binding tag.
        sViewsWithIds.put(ViewIds.webview, 1);
        sViewsWithIds.put(ViewIds.webviewLoadingView, 2);
    }

    public final RelativeLayout webViewLayout;

    public long mDirtyFlags = -1L;

    public WebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, 0 to 2, matching the highest mapped index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (WebView) bindings[1]
                , (RequestView) bindings[2]
        );
        this.webViewLayout = (RelativeLayout) bindings[0];
        // Only the tag-located root has its binding tag cleared; the two id-located views are not
        // touched.
        this.webViewLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Keeps hasPendingBindings true until the scheduled pass clears the flag.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id; every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No bound expressions; only the pending state is cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
