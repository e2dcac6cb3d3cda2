/*
 * Builds and themes an error screen: a title, a description set from a general error message
 * resource, an image, a button, a progress bar and an included layout named retry_view_layout. The
 * static tables tell mapBindings where the include and the views found only by id go in a
 * nine-slot array. The three-argument constructor then casts those slots into the base fields.
 * invalidateAll sets bit 2 and cascades to the included binding, and executeBindings applies the
 * colors and then runs the included binding's own pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class ErrorLayoutBinding extends ButtonSectionBaseBinding{
	/**
	 * The view at index 1, the LinearLayout, holds one include, and that include's binding is
	 * placed in slot 7.
	 */
	public static final IncludedLayouts includedLayouts;
	public static final SparseIntArray viewIdsMap;
	
	/**
	 * Starts at -1 so every bit is set. The constructor's invalidateAll narrows it to 2 before any
	 * pass runs.
	 */
	public long dirtyFlags = -1;
	public final RelativeLayout errorContainer;
	
	static {
		includedLayouts = new IncludedLayouts(9);
		includedLayouts.setIncludes(1,
			new String[]{"retry_view_layout"},
			new int[]{7},
			new int[]{
				LayoutIds.retry_view_layout
			});
		viewIdsMap = new SparseIntArray();
		// Views found only by id get their array slots from this map. errorLayout goes to slot 8,
		// which the constructor casts to NestedScrollView.
		viewIdsMap.put(ViewIds.errorLayout, 8);
	}
	
	public ErrorLayoutBinding(DataBindingComponent bindingComponent, View view) {
		// The array size of 9 is the highest slot used in the tables, 8, plus one.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, includedLayouts, viewIdsMap));
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		// The binding declares no variables, so it reports every id as not handled.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are tracked, so a field change never triggers a rebind from here.
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// The flags are copied and cleared under the lock. An invalidateAll that runs after
			// the clear sets its bit again and requests another pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Bit 2 is the value invalidateAll sets. For example, -1 & 2 and 2 & 2 are both nonzero,
		// so the theming runs. Once the flags are cleared to 0, it is skipped.
		if ((dirtyFlags & 2) != 0) {
			// Passes theme values to BindingAdapters as strings read from string resources, not as
			// color ints.
			BindingAdapters.buttonTextColor(this.button, this.button.getResources().getString(StringResourceIds.secondary_tint_0_color));
			BindingAdapters.tintViewBackgroundColor(this.button, this.button.getResources().getString(StringResourceIds.primary_color));
			BindingAdapters.imageTint(this.imageView, this.imageView.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
			BindingAdapters.customTextColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
			// The description text is given by resource name, not by resource id.
			BindingAdapters.customTextResource(this.descriptionText, "error_message_general");
			BindingAdapters.customTextColor(this.descriptionText, this.descriptionText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
			BindingAdapters.progressBarColor(this.progressBar, this.progressBar.getResources().getString(StringResourceIds.primary_color));
		}
		// Runs the included layout's bindings after the local theming, whether or not bit 2 was
		// set.
		ViewDataBinding.executeBindingsOn(this.includedSection);
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Reports pending work if either this binding or its included section still has
			// unapplied changes.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		if (includedSection.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2;
		}
		// Invalidates the included binding too, so both are refreshed in the next pass.
		includedSection.invalidateAll();
		requestRebind();
	}
	
	public ErrorLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
		// The slots come from mapBindings: the root is in 0, the tagged views in 1 to 6, the
		// include in 7 and the scroll view found by id in 8. The 1 is the count of local
		// observable fields given to the base.
		super(bindingComponent, view, 1
			, (android.widget.Button) objects[5]
			, (android.widget.LinearLayout) objects[1]
			, (android.widget.ImageView) objects[3]
			, (androidx.core.widget.NestedScrollView) objects[8]
			, (com.bradatra.android.mamo.common.views.BradatraTextView) objects[4]
			, (com.bradatra.android.mamo.common.views.BradatraTextView) objects[2]
			, (android.widget.ProgressBar) objects[6]
			, (app.databinding.LayoutBinding) objects[7]
		);
		// Clears the layout tags that mapBindings used to find these views.
		this.button.setTag(null);
		this.containerLayout.setTag(null);
		this.imageView.setTag(null);
		this.titleText.setTag(null);
		this.descriptionText.setTag(null);
		this.progressBar.setTag(null);
		this.errorContainer = (android.widget.RelativeLayout) objects[0];
		this.errorContainer.setTag(null);
		// Registers the included binding as a child of this one before the first invalidation.
		setContainedBinding(includedSection);
		setRootTag(view);
		// Sets the initial dirty bit and schedules the first binding pass.
		invalidateAll();
	}
}
