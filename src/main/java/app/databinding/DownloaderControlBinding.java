/*
 * Binds a downloader control and a title text view, driven by one variable, a localized string
 * database. Two dirty bits share one mask: setDatabase() sets 0x1 and invalidateAll() sets 0x2.
 * executeBindings() hands the database to the control when either bit is set, but recolours the
 * title only for 0x2, so swapping the database leaves the title as it is.
 */
package app.databinding;

import com.bradatra.android.mamo.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.BindingAdapters;
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.downloads.ui.downloaderControl.DownloaderControlHelperKt;
import com.bradatra.android.mamo.downloads.ui.downloaderControl.DownloaderControlView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.res.values.StringResourceIds;

public class DownloaderControlBinding extends DownloadSectionBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Starts with every bit set, and the constructor's invalidateAll() narrows it to 0x2.
     */
    public long dirtyFlags = -1L;
    public DownloaderControlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the downloader control and 2 the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    public DownloaderControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DownloaderControlView) bindings[1]
            , (BradatraTextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.downloaderControl.setTag(null);
        this.downloadTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setDatabase(@Nullable LocalizedStringDatabase database) {
        // The field is written outside the lock and only the flag is set under it;
        // executeBindings() reads the field after it swaps the flags.
        this.localizationDatabase = database;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(1) is called with the field index before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the id of the database variable is accepted; a value of any other type under that
        // id fails the cast.
        if (BR.database == variableId) {
            setDatabase((LocalizedStringDatabase) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The database is read after the flags are taken, so the value passed on is the latest one
        // set before or during the swap.
        LocalizedStringDatabase database = this.localizationDatabase;
        // For example, after setDatabase() alone the mask is 0x1: 0x1 & 0x3 is nonzero, so the
        // control is updated, while 0x1 & 0x2 is zero, so the title is left alone. After
        // invalidateAll() the mask is 0x2 and both blocks run.
        if ((dirtyFlags & 0x3L) != 0) {

                DownloaderControlHelperKt.initDatabase(this.downloaderControl, database);
        }
        if ((dirtyFlags & 0x2L) != 0) {

                BindingAdapters.customTextColor(this.downloadTitle, this.downloadTitle.getResources().getString(StringResourceIds.primary_color));
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 drops a pending 0x1. The control is still updated, because 0x2 also
            // passes the 0x3 test.
            dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }
}
