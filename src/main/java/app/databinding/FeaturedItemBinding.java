/*
 * Binds a smaller featured layout: a FrameLayout root, a featured image and the included metadata
 * layout. It shares the ControlImageBaseBinding base with FeaturedBackgroundBinding. It sets no
 * values itself, so executeBindings clears the flags and runs the included binding.
 * hasPendingBindings reports true if this binding's flags or the included binding's state show
 * pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class FeaturedItemBinding extends ControlImageBaseBinding{
	public static final IncludedLayouts includedLayouts;
	public static final SparseIntArray viewIdsMap;
	
	public long dirtyFlags = -1;
	public final FrameLayout mainContainer;
	
	static {
		// Uses three slots: the root in 0, the included metadata binding in 1 and the featured
		// image, found by id, in 2.
		includedLayouts = new IncludedLayouts(3);
		includedLayouts.setIncludes(0,
			new String[]{"layout_featured_metadata"},
			new int[]{1},
			new int[]{
				LayoutIds.layout_featured_metadata
			});
		viewIdsMap = new SparseIntArray();
		viewIdsMap.put(ViewIds.featuredIv, 2);
	}
	
	public FeaturedItemBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includedLayouts, viewIdsMap));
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
			dirtyFlags = 0;
		}
		// Runs the included metadata binding's own pass.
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
			// Sets bit 2 as a full-refresh marker, although executeBindings only clears it.
			dirtyFlags = 2;
		}
		iconControl.invalidateAll();
		requestRebind();
	}
	
	/**
	 * The two nulls fill the base's background and gradient parameters, so any code reading those
	 * base fields gets null for this layout.
	 */
	public FeaturedItemBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
		// this layout has no background or gradient view
		super(bindingComponent, view, 1
			, null
			, null
			, (android.widget.ImageView) objects[2]
			, (app.databinding.LiveEventBinding4) objects[1]
		);
		setContainedBinding(iconControl);
		// Assigned after the super call, which Java requires to come first. It is the only view
		// whose tag is cleared here.
		mainContainer = (android.widget.FrameLayout) objects[0];
		mainContainer.setTag(null);
		setRootTag(view);
		invalidateAll();
	}
}
