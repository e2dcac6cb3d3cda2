package downloads.binding;

import static eg.BindingAdapters.setImageTint;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.commonMobile.views.PieChartProgressBar;

import app.res.values.StringResourceIds;
import f1.e_2;
import f1.g_2;
import og.R;

public class DownloadProgressBinding extends DownloadProgressBaseBinding {

    /**
     * No included layouts.
     */
    public static final g_2.i_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout root;

    /**
     * All bits set until the first h().
     */
    public long dirtyFlags = -1;

    // Views with an id but without binding expressions
    static {
        // Slots 2 and 3 are the container and chart, which carry no expressions.
        sViewsWithIds.put(R.id.downloadButtonContainerLayout, 2);
        sViewsWithIds.put(R.id.downloadProgressChart, 3);
    }

    public DownloadProgressBinding(e_2 bindingComponent, View root) {
        // Four slots cover indices 0 to 3.
        this(bindingComponent, root, u(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public DownloadProgressBinding(e_2 bindingComponent, View root, Object[] bindings) {
        // Slot order: 2 container, 3 chart, 1 icon.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[2],
                (PieChartProgressBar) bindings[3],
                (ImageView) bindings[1]);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.icon.setTag(null);

        // Root registration precedes the first rebind request.
        A(root);
        r();
    }

    @Override
    public void h() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            setImageTint(icon, icon.getResources().getString(StringResourceIds.primary_color));
        }
    }

    @Override
    public boolean p() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void r() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        y();
    }
}
