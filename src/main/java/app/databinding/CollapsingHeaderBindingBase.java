/*
 * Holds the views and nested bindings of a collapsing header screen as public final fields. These
 * are an app bar with a collapsing toolbar, a coordinator, content and card containers, a request
 * view, a progress bar, two images, a touch interceptor, a root layout and three nested layout
 * bindings. A subclass looks them up and passes them to the single constructor, which stores each
 * one unchanged and forwards the local field count to ViewDataBinding. Nothing here reads or
 * changes the views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bradatra.android.mamo.ui.views.RequestView;
import com.bradatra.android.mamo.ui.views.TouchInterceptingLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CollapsingHeaderBindingBase extends ViewDataBinding {
  public final AppBarLayout appBar;
  public final CollapsingToolbarLayout collapsingToolbar;
  public final RecyclerCardBinding detailsMetadata;
  public final CoordinatorLayout coordinator;
  public final FrameLayout contentFrame;
  public final ProgressBar progressBar2;
  public final ImageBinding loadingLayout;
  public final RequestView requestView;
  public final CardView cardView;
  public final ImageTextBinding detailsContent;
  public final TouchInterceptingLayout touchInterceptor;
  public final ImageView backgroundImage;
  public final ImageView headerImage;
  public final ConstraintLayout rootLayout;
  /**
   * backgroundImage and headerImage share the ImageView type, so swapping them in a subclass's
   * super call still compiles but binds each field to the other view.
   */
  public CollapsingHeaderBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
      RecyclerCardBinding detailsMetadata, CoordinatorLayout coordinator, FrameLayout contentFrame,
      ProgressBar progressBar2, ImageBinding loadingLayout, RequestView requestView,
      CardView cardView, ImageTextBinding detailsContent, TouchInterceptingLayout touchInterceptor,
      ImageView backgroundImage, ImageView headerImage, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.detailsMetadata = detailsMetadata;
    this.coordinator = coordinator;
    this.contentFrame = contentFrame;
    this.progressBar2 = progressBar2;
    this.loadingLayout = loadingLayout;
    this.requestView = requestView;
    this.cardView = cardView;
    this.detailsContent = detailsContent;
    this.touchInterceptor = touchInterceptor;
    this.backgroundImage = backgroundImage;
    this.headerImage = headerImage;
    this.rootLayout = rootLayout;
  }
}
