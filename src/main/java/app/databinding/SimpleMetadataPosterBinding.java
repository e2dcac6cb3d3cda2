/*
 * Abstract binding with a title text, an image and a container layout, plus static helpers that
 * inflate the simple metadata poster layout. inflate() delegates to inflateWithComponent() with a
 * null component. That method passes the layout id, parent and attach flag to
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.resources2.LayoutIds;

public abstract class SimpleMetadataPosterBinding extends ViewDataBinding
    {
        public final LinearLayout container;
        public final ImageView image;
        public final BradatraTextView title;

        /**
         * The parameter order is title, image, container. DoubleCardBinding relies on it when it
         * passes its slots 3, 4 and 0.
         */
        public SimpleMetadataPosterBinding(Object bindingComponent, View root, int localFieldCount, BradatraTextView title, ImageView image, LinearLayout container)
            {
                super(bindingComponent, root, localFieldCount);
                this.title = title;
                this.image = image;
                this.container = container;
            }

        public static SimpleMetadataPosterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
            {
                // Calls DataBindingUtil.getDefaultComponent() before inflating. inflate always passes a null component to
                // inflateWithComponent.
                DataBindingUtil.getDefaultComponent();
                return inflateWithComponent(inflater, root, attachToRoot, null);
            }

        public static SimpleMetadataPosterBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent)
            {
                // The cast throws ClassCastException if the binding that inflateInternal creates
                // for this layout id is not a SimpleMetadataPosterBinding.
                return (SimpleMetadataPosterBinding) ViewDataBinding.inflateInternal(
                        inflater,
                        LayoutIds.viewable_simple_metadata_poster_view,
                        root,
                        attachToRoot,
                        bindingComponent
                                                                  );
            }
    }
