package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.values.StringResourceIds;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import f1.e_2;
import f1.g_2;
import theming.BindingAdapters;

public class ImageTextBinding4 extends TextBinding2 {

    public static final g_2.i_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set; r() in the constructor then narrows it to bit 1.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout container;
    public final ImageView icon;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ImageTextBinding4(e_2 bindingComponent, View view) {
        this(bindingComponent, view,
                g_2.u(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    public ImageTextBinding4(e_2 bindingComponent, View view, Object[] objects) {
        // The text view is handed to the parent, so its tag is cleared through the inherited
        // field.
        super(bindingComponent, view, 0, (BradatraTextView) objects[2]);

        this.textView.setTag(null);
        container = (LinearLayout) objects[0];
        container.setTag(null);
        icon = (ImageView) objects[1];
        icon.setTag(null);
        A(view);
        r();
    }

    @Override
    public void h() {
        long l;
        synchronized(this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((l & 1L) != 0L) {
            // Text and icon get the same tint, so the two stay matched.
            BindingAdapters.setTextTint(this.textView, this.textView.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
            BindingAdapters.setImageTint(this.icon, this.icon.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
        }
    }

    @Override
    public boolean p() {
        synchronized(this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void r() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        y();
    }

}
