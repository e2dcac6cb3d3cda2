/*
 * Binds a web content screen: a RelativeLayout root, a themed toolbar, a WebView and a
 * RequestView. The WebView and the RequestView are found by id at slots 2 and 3, and the toolbar
 * at slot 1 comes from its tag. Bit 1 marks a full invalidation, after which executeBindings sets
 * the toolbar background from a theme color resource.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class WebViewBinding2 extends RequestWebBaseBinding{
	public static final IncludedLayouts includedLayouts;
	public static final SparseIntArray viewIdsMap;
	
	public long dirtyFlags = -1;
	public final RelativeLayout rootContainer;
	
	static {
		includedLayouts = null;
		viewIdsMap = new SparseIntArray();
		viewIdsMap.put(ViewIds.webView, 2);
		// These two views are found by id, so only the root and the toolbar need binding tags. The
		// array size of 4 follows from slot 3.
		viewIdsMap.put(ViewIds.loadingView, 3);
	}
	
	public WebViewBinding2(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includedLayouts, viewIdsMap));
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
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// This runs once per full invalidation. The constructor leaves the flags at 1, which
		// applies the color, and the cleared 0 skips it afterwards.
		if ((dirtyFlags & 1) != 0) {
			BindingAdapters.viewBackgroundColor(this.toolbar, this.toolbar.getResources().getString(StringResourceIds.toolbar_background_theme_color));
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
			dirtyFlags = 1;
		}
		requestRebind();
	}
	
	public WebViewBinding2(DataBindingComponent bindingComponent, View view, Object[] objects) {
		// The base takes slot 3 as the RequestView, slot 1 as the toolbar and slot 2 as the
		// WebView. The 0 means there are no local observable fields.
		super(bindingComponent, view, 0
			, (com.bradatra.android.mamo.ui.views.RequestView) objects[3]
			, (com.bradatra.android.mamo.common.views.BaseThemedToolbar) objects[1]
			, (android.webkit.WebView) objects[2]
		);
		this.rootContainer = (android.widget.RelativeLayout) objects[0];
		this.rootContainer.setTag(null);
		// Tags are cleared only on the root and the toolbar, the views that are not in the id map.
		this.toolbar.setTag(null);
		setRootTag(view);
		invalidateAll();
	}
}
