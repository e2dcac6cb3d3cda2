/*
 * Binds a card for a purchasable item with title, subtitle, price and free-trial text. There is no
 * include, so mapBindings fills a seven-slot array from tags and the id map alone. The constructor
 * casts the slots into the AbstractSkuBinding fields and keeps slot 0 as skuCard2. Bit 1 marks a
 * full invalidation, and when it is set, executeBindings applies three colors.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class SkuBinding extends AbstractSkuBinding{
	public static final IncludedLayouts includedLayouts;
	public static final SparseIntArray viewIdsMap;
	
	/**
	 * The -1 sets every bit until the constructor's invalidateAll narrows the flags to 1.
	 */
	public long dirtyFlags = -1;
	public final CardView skuCard2;
	
	static {
		// The layout has no includes, so the include table is null.
		includedLayouts = null;
		viewIdsMap = new SparseIntArray();
		viewIdsMap.put(ViewIds.skuContainer, 4);
		viewIdsMap.put(ViewIds.skuFreeTrial, 5);
		// Maps skuContainer to slot 4, skuFreeTrial to slot 5 and skuPrice to slot 6. The array
		// size of 7 follows from slot 6.
		viewIdsMap.put(ViewIds.skuPrice, 6);
	}
	
	public SkuBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includedLayouts, viewIdsMap));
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
		// With dirtyFlags at 1, 1 & 1 is nonzero, so the three colors are applied. The cleared
		// flags keep later passes from applying them again.
		if ((dirtyFlags & 1) != 0) {
			BindingAdapters.customTextColor(this.titleView, this.titleView.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
			// skuCard here is the slot 3 view set through the base, not skuCard2 from slot 0.
			BindingAdapters.cardBackgroundColor(this.skuCard, this.skuCard.getResources().getString(StringResourceIds.secondary_color));
			BindingAdapters.customTextColor(this.freeTrialView, this.freeTrialView.getResources().getString(StringResourceIds.secondary_color));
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
	
	/**
	 * Slot 4 becomes root, slot 2 titleView and slot 3 skuCard. The 0 tells the base there are no
	 * local observable fields.
	 */
	public SkuBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
		// Subtitle and price come from slots 5 and 6, the ids mapped as free trial and price,
		// while freeTrialView gets slot 1; the casts rely on those views being BradatraTextViews.
		super(bindingComponent, view, 0
			, (androidx.constraintlayout.widget.ConstraintLayout) objects[4]
			, (com.bradatra.android.mamo.common.views.BradatraTextView) objects[2]
			, (com.bradatra.android.mamo.common.views.BradatraTextView) objects[5]
			, (com.bradatra.android.mamo.common.views.BradatraTextView) objects[6]
			, (androidx.cardview.widget.CardView) objects[3]
			, (com.bradatra.android.mamo.common.views.BradatraTextView) objects[1]
		);
		this.skuCard2 = (androidx.cardview.widget.CardView) objects[0];
		this.skuCard2.setTag(null);
		// Clears tags only on slots 0 to 3. root, subtitleView and priceView come through the id
		// map and are not touched.
		this.titleView.setTag(null);
		this.skuCard.setTag(null);
		this.freeTrialView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}
}
