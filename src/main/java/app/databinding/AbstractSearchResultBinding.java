/*
 * Exposes the views of a search result card: the binding of an included layout as content, plus
 * the card, a poster image, a progress bar, a lock view and a title. All of them are assigned once
 * in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.purchase.views.LockView;

public abstract class AbstractSearchResultBinding extends ViewDataBinding{
	public final ImageBinding2 content;
	public final CardView cardView;
	public final ImageView posterImage;
	public final ProgressBar progressBar;
	public final LockView lockView;
	public final BradatraTextView titleView;
	/**
	 * The argument order is included binding, progress bar, card, title, lock view, image, which
	 * differs from the field order. SearchResultBinding passes its array slots in this argument
	 * order.
	 */
	public AbstractSearchResultBinding(Object objects, View view, int i
		, app.databinding.ImageBinding2 imageBinding2
		, android.widget.ProgressBar progressBar
		, androidx.cardview.widget.CardView cardView
		, com.bradatra.android.mamo.common.views.BradatraTextView bradatraTextView
		, com.bradatra.android.mamo.purchase.views.LockView lockView
		, android.widget.ImageView imageView
	) {
		super(objects, view, i);
		this.content = imageBinding2;
		this.progressBar = progressBar;
		this.cardView = cardView;
		this.titleView = bradatraTextView;
		this.lockView = lockView;
		this.posterImage = imageView;
	}
}
