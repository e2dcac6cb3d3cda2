/*
 * Declares a start and stop pair for components with a lifecycle.
 */
package analytics.beacon;

public interface Lifecycle2 {
    void start();
    void stop();
}
