/*
 * Declares two lifecycle calls, unsubscribe and onFinished, which ContentListView inherits.
 */
package subscriptions;

public interface Subscription2 {
    void unsubscribe();

    void onFinished();
}
