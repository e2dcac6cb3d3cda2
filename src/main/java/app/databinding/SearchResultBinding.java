/*
 * Binds one search result card: the poster, the title, the lock view, a progress bar and an
 * included circle_logo_layout_light layout held as content. mapBindings fills a nine-slot array
 * from the include table and the id map. The three-argument constructor then casts those slots
 * into the base fields plus three container views. A full invalidation sets bit 2, after which
 * executeBindings colors the progress bar, sets the card corner radius and runs the included
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.res.values.DimenRes;
import app.res.values.StringResourceIds;

public class SearchResultBinding extends AbstractSearchResultBinding{
	public static final IncludedLayouts includedLayouts;
	public static final SparseIntArray viewIdsMap;
	
	public long dirtyFlags = -1;
	public final LinearLayout container;
	public final CardView cardContainer;
	public final ConstraintLayout rootLayout;
	
	static {
		includedLayouts = new IncludedLayouts(9);
		// The ConstraintLayout at index 2 holds the include, and its binding lands in slot 4.
		includedLayouts.setIncludes(2,
			new String[]{"circle_logo_layout_light"},
			new int[]{4},
			new int[]{
				LayoutIds.circle_logo_layout_light
			});
		viewIdsMap = new SparseIntArray();
		viewIdsMap.put(ViewIds.searchResultPosterIv, 5);
		viewIdsMap.put(ViewIds.liveEventIcon, 6);
		viewIdsMap.put(ViewIds.continueWatchingProgressContainer, 7);
		// The views found by id take slots 5 to 8, in this order.
		viewIdsMap.put(ViewIds.lockView, 8);
	}
	
	public SearchResultBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, includedLayouts, viewIdsMap));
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
		// Bit 2 is what invalidateAll sets. After construction, 2 & 2 is nonzero, so both adapters
		// run once, and the cleared flags skip them on later passes.
		if ((dirtyFlags & 2) != 0) {
			BindingAdapters.progressBarColor(this.progressBar, this.progressBar.getResources().getString(StringResourceIds.primary_color));
			// getDimension returns pixels as a float. This call themes cardContainer from slot 1,
			// not the cardView field from slot 7.
			BindingAdapters.cardCornerRadius(this.cardContainer, this.cardContainer.getResources().getDimension(DimenRes.content_card_corner_radius));
		}
		// Runs the included logo binding's pass after the local theming.
		ViewDataBinding.executeBindingsOn(this.content);
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// Reports pending work when the included binding still needs a pass, even if this
		// binding's flags are clear.
		if (content.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2;
		}
		content.invalidateAll();
		requestRebind();
	}
	
	public SearchResultBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
		// The slot mapping is: 4 to content, 3 to progressBar, 7 to cardView, 6 to titleView, 8 to
		// lockView and 5 to posterImage. Slots 0 to 2 are stored below as container, cardContainer
		// and rootLayout.
		super(bindingComponent, view, 1
			, (app.databinding.ImageBinding2) objects[4]
			, (android.widget.ProgressBar) objects[3]
			, (androidx.cardview.widget.CardView) objects[7]
			, (com.bradatra.android.mamo.common.views.BradatraTextView) objects[6]
			, (com.bradatra.android.mamo.purchase.views.LockView) objects[8]
			, (android.widget.ImageView) objects[5]
		);
		setContainedBinding(content);
		// Clears tags only on the progress bar and on the views in slots 0 to 2. The views found
		// by id in slots 5 to 8 are left untouched.
		this.progressBar.setTag(null);
		this.container = (android.widget.LinearLayout) objects[0];
		this.container.setTag(null);
		this.cardContainer = (androidx.cardview.widget.CardView) objects[1];
		this.cardContainer.setTag(null);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) objects[2];
		this.rootLayout.setTag(null);
		// setRootTag and invalidateAll run last, once every field they might touch has been
		// assigned.
		setRootTag(view);
		invalidateAll();
	}
}
