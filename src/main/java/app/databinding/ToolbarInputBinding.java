/*
 * Binds a card-based input screen with a toolbar include, a loading include, a divider, a card,
 * two text views and an input row. The static tables give the two includes slots 4 and 5 and the
 * views found by id slots 6 and 7 of an eight-slot array. A full invalidation sets bit 4 here.
 * executeBindings then applies four theme colors and runs both included bindings, and
 * hasPendingBindings and invalidateAll likewise cover both includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class ToolbarInputBinding extends CardBaseBinding{
	public static final IncludedLayouts includedLayouts;
	public static final SparseIntArray viewIdsMap;
	
	public long dirtyFlags = -1;
	public final ConstraintLayout rootLayout;
	
	static {
		includedLayouts = new IncludedLayouts(8);
		// Both includes sit in the root at index 0. layout_toolbar goes to slot 4 and
		// layout_loading to slot 5, following the order of these arrays.
		includedLayouts.setIncludes(0,
			new String[]{"layout_toolbar", "layout_loading"},
			new int[]{4, 5},
			new int[]{
				LayoutIds.layout_toolbar, LayoutIds.layout_loading
			});
		viewIdsMap = new SparseIntArray();
		viewIdsMap.put(ViewIds.linearInput, 6);
		// The input row goes to slot 6 and the confirmation text view to slot 7. Neither is
		// tagged, so both are found by id.
		viewIdsMap.put(ViewIds.deleteLayoutConfirmDeletionText, 7);
	}
	
	public ToolbarInputBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, includedLayouts, viewIdsMap));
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
		// Bit 4 is the value invalidateAll sets. For example, -1 & 4 and 4 & 4 are both nonzero,
		// while 0 after clearing skips the colors.
		if ((dirtyFlags & 4) != 0) {
			BindingAdapters.viewBackgroundColor(this.divider, this.divider.getResources().getString(StringResourceIds.primary_tint_2_theme_color));
			BindingAdapters.cardBackgroundColor(this.cardView, this.cardView.getResources().getString(StringResourceIds.primary_color));
			BindingAdapters.customTextColor(this.subtitleText, this.subtitleText.getResources().getString(StringResourceIds.primary_color));
			// rootLayout is this class's own field. It is assigned after the super call, before
			// invalidateAll, so it is non-null by the time this runs.
			BindingAdapters.viewBackgroundColor(this.rootLayout, this.rootLayout.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
		}
		// Runs the passes of both included bindings after the local theming.
		ViewDataBinding.executeBindingsOn(this.playbackControls);
		ViewDataBinding.executeBindingsOn(this.cardInclude);
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// Reports pending work if this binding or either include still has any.
		if (playbackControls.hasPendingBindings()) {
			return true;
		}
		if (cardInclude.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 4;
		}
		// Cascades the invalidation to both includes so that they rebind with this one.
		playbackControls.invalidateAll();
		cardInclude.invalidateAll();
		requestRebind();
	}
	
	public ToolbarInputBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
		// The 2 is the count of local observable fields. Slots reach the base in its parameter
		// order: the View from 2, the CardView from 3, the text views from 7 and 1, the toolbar
		// binding from 4, the input row from 6 and the loading binding from 5.
		super(bindingComponent, view, 2
			, (android.view.View) objects[2]
			, (androidx.cardview.widget.CardView) objects[3]
			, (com.bradatra.android.mamo.common.views.BradatraTextView) objects[7]
			, (com.bradatra.android.mamo.common.views.BradatraTextView) objects[1]
			, (app.databinding.ToolbarBinding2) objects[4]
			, (android.widget.LinearLayout) objects[6]
			, (app.databinding.ProgressTextBinding) objects[5]
		);
		this.divider.setTag(null);
		this.cardView.setTag(null);
		this.subtitleText.setTag(null);
		// Registers both includes as children before the first invalidateAll.
		setContainedBinding(playbackControls);
		setContainedBinding(cardInclude);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) objects[0];
		this.rootLayout.setTag(null);
		setRootTag(view);
		invalidateAll();
	}
}
