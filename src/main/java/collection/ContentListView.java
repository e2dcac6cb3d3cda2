/*
 * Extends Subscription2's lifecycle with requests to load, load more, refresh and remove items.
 */
package collection;

import java.util.List;

import subscriptions.Subscription2;

public interface ContentListView extends Subscription2 {

    void loadMore();

    void refresh();

    void removeItems(List items);

    void load();

}
