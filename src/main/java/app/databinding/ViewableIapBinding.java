/*
 * Binds a purchase offer layout: an icon plus title, offer time, price and normal price texts in a
 * ConstraintLayout root. It sets no values, so executeBindings only clears the dirty flags. Its
 * work is mapping the views into the fields of the PurchaseButtonBinding base.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

public class ViewableIapBinding extends PurchaseButtonBinding{
	public static final IncludedLayouts includedLayouts;
	public static final SparseIntArray viewIdsMap;
	
	public long dirtyFlags = -1;
	
	static {
		// There are no includes, so the include table is null.
		includedLayouts = null;
		viewIdsMap = new SparseIntArray();
		viewIdsMap.put(ViewIds.viewableIapIcon, 1);
		viewIdsMap.put(ViewIds.viewableIapTitle, 2);
		viewIdsMap.put(ViewIds.viewableIapOfferTime, 3);
		viewIdsMap.put(ViewIds.viewableIapPrice, 4);
		// Maps the icon, title, offer time, price and normal price views, found by id, to slots 1
		// to 5 in that order. The root takes slot 0.
		viewIdsMap.put(ViewIds.viewableIapNormalPrice, 5);
	}
	
	public ViewableIapBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includedLayouts, viewIdsMap));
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
		synchronized (this) {
			// There are no adapters to run, so a pass only clears the bit that invalidateAll set.
			dirtyFlags = 0;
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
			// Bit 1 makes hasPendingBindings report true until the next pass.
			dirtyFlags = 1;
		}
		requestRebind();
	}
	
	public ViewableIapBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
		// The text views reach the base from slots 5, 3, 4 and 2, which the id map calls normal
		// price, offer time, price and title. The base's parameter order decides which field each
		// one becomes.
		super(bindingComponent, view, 0
			, (androidx.constraintlayout.widget.ConstraintLayout) objects[0]
			, (android.widget.ImageView) objects[1]
			, (com.bradatra.android.mamo.common.views.BradatraTextView) objects[5]
			, (com.bradatra.android.mamo.common.views.BradatraTextView) objects[3]
			, (com.bradatra.android.mamo.common.views.BradatraTextView) objects[4]
			, (com.bradatra.android.mamo.common.views.BradatraTextView) objects[2]
		);
		// Only the root's tag is cleared. The views found by id are left untouched.
		this.rootLayout.setTag(null);
		setRootTag(view);
		invalidateAll();
	}
}
