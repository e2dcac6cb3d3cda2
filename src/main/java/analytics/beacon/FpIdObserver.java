/*
 * Receives the current first-party id with its creation, last-access and EMM times.
 */
package analytics.beacon;

public interface FpIdObserver {
    void onFpIdUpdated(String fpId, String fpIdCreationTime, String fpIdLastAccessTime, String fpIdLastEmmTime);
}
