/*
 * Abstract binding that exposes an icon ImageView and a label text view as final fields. It
 * forwards the component, root and local field count to ViewDataBinding and stores the two views a
 * subclass passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding
    {
        public final ImageView iconImage;
        public final BradatraTextView labelText;

        public IconTextBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, BradatraTextView labelText)
            {
                super(bindingComponent, root, localFieldCount);
                this.iconImage = iconImage;
                this.labelText = labelText;
            }
    }
