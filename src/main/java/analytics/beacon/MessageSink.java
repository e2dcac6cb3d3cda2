package analytics.beacon;

/**
 * Receives a message string.
 */
public interface MessageSink {
    /**
     * Called with the message string; no return value is expected.
     */
    void onMessage(String message);
}
