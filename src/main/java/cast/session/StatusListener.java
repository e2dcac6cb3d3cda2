/*
 * Declares a single callback that receives an integer status code when a status changes.
 */
package cast.session;

public interface StatusListener {
    void onStatusChanged(int statusCode);
}
