/*
 * Defines the single teardown call a presenter gets when its screen goes away.
 */
package base;

/**
 * A presenter that holds a subscription while its screen is shown; unsubscribe ends it.
 */
public interface BaseView {

    void unsubscribe();
}
