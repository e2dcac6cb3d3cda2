/*
 * Abstract binding for the activity_splash layout that holds its guideline, progress bar and video
 * view. Its inflate methods ask the data binding library to build the binding and cast the result
 * to this type. The concrete object is whatever inflateInternal creates for that layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.constraintlayout.widget.Guideline;

import app.resources2.LayoutIds;

public abstract class ActivitySplashBinding extends androidx.databinding.ViewDataBinding {
    public final Guideline guideline;
    public final ProgressBar progressBar;
    public final VideoView videoView;

    /**
     * Takes views that a subclass has already located; obj, view and i go unchanged to
     * ViewDataBinding.
     */
    public ActivitySplashBinding(Object obj, View view, int i, Guideline guideline, ProgressBar progressBar, VideoView videoView) {
        super(obj, view, i);
        this.guideline = guideline;
        this.progressBar = progressBar;
        this.videoView = videoView;
    }

    /**
     * Calls androidx.databinding.DataBindingUtil.getDefaultComponent() first, then inflates with no binding component.
     */
    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    /**
     * Passes null as the parent and false for attach, so the inflated root is not added to any
     * view group here.
     */
    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        return (ActivitySplashBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.activity_splash, null, false, bindingComponent);
    }
}
