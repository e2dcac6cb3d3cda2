/*
 * Abstract holder for three radio buttons (high, low and medium) and their RadioGroup. A subclass
 * constructor sets them once after the ViewDataBinding base. The three RadioButton parameters come
 * first and share a type, so a swap among them still compiles.
 */
package downloads.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

public abstract class QualityOptionsBaseBinding extends ViewDataBinding {

    public final RadioButton highRadio;
    public final RadioButton lowRadio;
    public final RadioButton mediumRadio;
    public final RadioGroup qualityGroup;

    public QualityOptionsBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                     RadioButton highRadio, RadioButton lowRadio, RadioButton mediumRadio,
                                     RadioGroup qualityGroup) {
        super(bindingComponent, root, localFieldCount);
        this.highRadio = highRadio;
        this.lowRadio = lowRadio;
        this.mediumRadio = mediumRadio;
        this.qualityGroup = qualityGroup;
    }
}
