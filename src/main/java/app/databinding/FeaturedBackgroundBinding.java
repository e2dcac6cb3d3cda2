/*
 * Binds a featured layout with a background view, a gradient view, an image and an included layout
 * named layout_featured_metadata, whose binding is held as iconControl. The binding has no
 * variables and no themed values. Its passes only clear the flags and forward the work to the
 * included binding. The static tables place the include at slot 1 and the views found by id at
 * slots 2 to 4 of a five-slot array.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class FeaturedBackgroundBinding extends ControlImageBaseBinding{
	public static final IncludedLayouts includedLayouts;
	public static final SparseIntArray viewIdsMap;
	
	public long dirtyFlags = -1;
	public final ConstraintLayout rootLayout;
	
	static {
		includedLayouts = new IncludedLayouts(5);
		// The root at index 0 holds the one include, and its binding goes to slot 1.
		includedLayouts.setIncludes(0,
			new String[]{"layout_featured_metadata"},
			new int[]{1},
			new int[]{
				LayoutIds.layout_featured_metadata
			});
		viewIdsMap = new SparseIntArray();
		viewIdsMap.put(ViewIds.featuredBackground, 2);
		viewIdsMap.put(ViewIds.featuredIv, 3);
		viewIdsMap.put(ViewIds.featuredGradient, 4);
	}
	
	public FeaturedBackgroundBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includedLayouts, viewIdsMap));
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
			// No adapters run here. Clearing the flags lets hasPendingBindings report false once
			// iconControl is also done.
			dirtyFlags = 0;
		}
		ViewDataBinding.executeBindingsOn(this.iconControl);
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		if (this.iconControl.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Sets bit 2 even though executeBindings here tests no bits and only clears them.
			dirtyFlags = 2;
		}
		iconControl.invalidateAll();
		requestRebind();
	}
	
	public FeaturedBackgroundBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
		// The slots follow the id map: 2 is the background, 4 the gradient, 3 the image and 1 the
		// included binding. The 1 after the view is the count of local observable fields.
		super(bindingComponent, view, 1
			, (android.view.View) objects[2]
			, (android.view.View) objects[4]
			, (android.widget.ImageView) objects[3]
			, (app.databinding.LiveEventBinding4) objects[1]
		);
		// Registers iconControl as a child binding of this one.
		setContainedBinding(iconControl);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) objects[0];
		this.rootLayout.setTag(null);
		setRootTag(view);
		// Schedules the first pass, which mainly runs iconControl's bindings.
		invalidateAll();
	}
}
