/*
 * Binds a layout inflated as several root views: a button container with an underline button and a
 * label. With no includes and no id map, mapBindings finds the three views by their tags alone.
 * Bit 1 marks a full invalidation, and executeBindings consumes it by setting the button's text
 * color and the label's color. The binding declares no variables or observable fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;

public class UnderlineButtonBinding extends UnderlineButtonBaseBinding{
	public static final IncludedLayouts includedLayouts;
	public static final SparseIntArray viewIdsMap;
	
	public long dirtyFlags = -1;
	public final LinearLayout buttonContainer;
	
	static {
		includedLayouts = null;
		// Both tables are null, so all three slots are filled from tags.
		viewIdsMap = null;
	}
	
	/**
	 * Takes an array of root views and maps bindings across all of them into three slots.
	 */
	public UnderlineButtonBinding(DataBindingComponent bindingComponent, View[] views) {
		this(bindingComponent, views, ViewDataBinding.mapBindings(bindingComponent, views, 3, includedLayouts, viewIdsMap));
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
		// After construction, dirtyFlags is 1, so 1 & 1 applies both colors once. A later pass
		// with flags 0 skips them.
		if ((dirtyFlags & 1) != 0) {
			BindingAdapters.buttonTextColor(this.underlineButton, this.underlineButton.getResources().getString(StringResourceIds.primary_color));
			BindingAdapters.customTextColor(this.labelText, this.labelText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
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
		// Uses bit 1 here, so executeBindings must test the same bit.
		synchronized (this) {
			dirtyFlags = 1;
		}
		requestRebind();
	}
	
	public UnderlineButtonBinding(DataBindingComponent bindingComponent, View[] views, Object[] objects) {
		// Only the first root view goes to the base. Slot 2 becomes underlineButton and slot 1
		// becomes labelText.
		super(bindingComponent, views[0], 0
			, (com.bradatra.android.mamo.ui.views.UnderlineButton) objects[2]
			, (com.bradatra.android.mamo.common.views.BradatraTextView) objects[1]
		);
		this.underlineButton.setTag(null);
		this.labelText.setTag(null);
		this.buttonContainer = (android.widget.LinearLayout) objects[0];
		this.buttonContainer.setTag(null);
		// Passes the whole root array to setRootTag, not just views[0].
		setRootTag(views);
		invalidateAll();
	}
}
