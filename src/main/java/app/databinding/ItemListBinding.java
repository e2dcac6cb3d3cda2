/*
 * Abstract binding holding the views of an item list screen. These are a toolbar with text, image
 * and progress bar, grid and list toggle buttons, a swipe-to-refresh layout, a nested scroll view,
 * a recycler view, a request view and three text views. It only stores the thirteen views it is
 * given in final fields and forwards the component, root and local field count to ViewDataBinding.
 * Concrete subclasses such as WatchlistBinding decide which slot of their mapped array fills each
 * parameter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradatra.android.mamo.common.views.BaseThemedToolbar;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.RequestView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemListBinding extends ViewDataBinding
    {
        /**
         * All thirteen fields are final and set only in the constructor, so a subclass cannot swap
         * a view after construction.
         */
        public final ImageView gridButton;
        public final NestedScrollView itemListNestedScrollView;
        public final RecyclerView itemListRecyclerView;
        public final RequestView itemListRequestView;
        public final LinearLayout itemListRoot;
        public final SwipeRefreshLayout itemListSwipeToRefreshLayout;
        public final ImageView listButton;
        public final BradatraTextView selectAllText;
        public final BradatraTextView text;
        public final BaseThemedToolbar toolbar;
        public final ImageView toolbarImage;
        public final ProgressBar toolbarProgress;
        public final BradatraTextView toolbarText;

        /**
         * Three parameters share BradatraTextView and three share ImageView, so the compiler
         * cannot catch a caller passing them in the wrong positions. Each argument lands in the
         * field named like its parameter.
         */
        public ItemListBinding(Object bindingComponent,
                                  View root,
                                  int localFieldCount,
                                  LinearLayout itemListRoot,
                                  ImageView gridButton,
                                  ImageView listButton,
                                  BradatraTextView text,
                                  NestedScrollView itemListNestedScrollView,
                                  RecyclerView itemListRecyclerView,
                                  RequestView itemListRequestView,
                                  BradatraTextView selectAllText,
                                  SwipeRefreshLayout itemListSwipeToRefreshLayout,
                                  BradatraTextView toolbarText,
                                  ImageView toolbarImage,
                                  ProgressBar toolbarProgress,
                                  BaseThemedToolbar toolbar)
            {
                // ViewDataBinding's constructor runs first, as Java requires. After it, each final
                // field is assigned once, in parameter order.
                super(bindingComponent, root, localFieldCount);
                this.itemListRoot = itemListRoot;
                this.gridButton = gridButton;
                this.listButton = listButton;
                this.text = text;
                this.itemListNestedScrollView = itemListNestedScrollView;
                this.itemListRecyclerView = itemListRecyclerView;
                this.itemListRequestView = itemListRequestView;
                this.selectAllText = selectAllText;
                this.itemListSwipeToRefreshLayout = itemListSwipeToRefreshLayout;
                this.toolbarText = toolbarText;
                this.toolbarImage = toolbarImage;
                this.toolbarProgress = toolbarProgress;
                this.toolbar = toolbar;
            }
    }
