/*
 * Callbacks a block loader reports to: its start, loading-state changes, a loaded or updated
 * collection block, and failures as a Throwable.
 */
package app.blocks;

import com.bradatra.android.mamo.api.model.BlockInterface;

public interface BlockCallback {

    void onStart();

    void onCollectionLoaded(BlockInterface.CollectionBlockInterface collectionBlock);

    void onFailure(Throwable throwable);

    void setLoading(boolean loading);

    void onLoadError(Throwable throwable);

    void onCollectionUpdated(BlockInterface.CollectionBlockInterface block);
}
