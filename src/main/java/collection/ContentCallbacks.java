/*
 * Receives the outcome of loading a content list: loaded or updated items, errors per viewable,
 * load or other failures, and loading, refreshing and empty flags.
 */
package collection;

import com.bradatra.android.mamo.api.model.ViewableInterface;

import java.util.List;

public interface ContentCallbacks {
    void onItemsLoaded(List items);

    void onItemsUpdated(List items);

    void onViewableError(ViewableInterface viewable, Throwable error);

    void onLoadError(Throwable error);

    void onFailure(Throwable error);

    void setLoading(boolean loading);

    void setRefreshing(boolean refreshing);

    void setEmpty(boolean empty);
}
