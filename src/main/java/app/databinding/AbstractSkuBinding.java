/*
 * Exposes the views of a card for a purchasable item. These are a CardView, a ConstraintLayout
 * stored as root, and four text views for the title, subtitle, price and free-trial text. A
 * subclass passes them in, and the fields do not change afterwards.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class AbstractSkuBinding extends ViewDataBinding{
	public final CardView skuCard;
	/**
	 * Holds the ConstraintLayout argument. In SkuBinding the view in slot 0 is kept separately as
	 * skuCard2.
	 */
	public final ConstraintLayout root;
	public final BradatraTextView titleView;
	public final BradatraTextView subtitleView;
	public final BradatraTextView priceView;
	public final BradatraTextView freeTrialView;
	/**
	 * The text views map by position: the first to titleView, the second to subtitleView, the
	 * third to priceView and the fourth to freeTrialView. The CardView sits between the third and
	 * the fourth.
	 */
	public AbstractSkuBinding(Object objects, View view, int i
		, androidx.constraintlayout.widget.ConstraintLayout constraintLayout
		, com.bradatra.android.mamo.common.views.BradatraTextView bradatraTextView
		, com.bradatra.android.mamo.common.views.BradatraTextView bradatraTextView2
		, com.bradatra.android.mamo.common.views.BradatraTextView bradatraTextView3
		, androidx.cardview.widget.CardView cardView
		, com.bradatra.android.mamo.common.views.BradatraTextView bradatraTextView4
	) {
		super(objects, view, i);
		this.root = constraintLayout;
		this.titleView = bradatraTextView;
		this.subtitleView = bradatraTextView2;
		this.priceView = bradatraTextView3;
		this.skuCard = cardView;
		this.freeTrialView = bradatraTextView4;
	}
}
