/*
 * Callback given to the SDK constructor. It receives events with an id, a status and log text.
 */
package analytics.beacon;

public interface ResultCallback {
    public void onEvent(long id, int status, String logInfo);
}
