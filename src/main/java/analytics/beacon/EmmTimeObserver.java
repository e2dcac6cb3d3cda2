/*
 * Callback interface whose single method receives a changed value as a string.
 */
package analytics.beacon;

public interface EmmTimeObserver {
   void onEmmTimeChanged(String value);
}
