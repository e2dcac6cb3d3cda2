package analytics.beacon;

/**
 * Task variant that is always enabled.
 *
 */
public class ErrorLogTask extends PlayerFactory {
    /**
     * Constructor.
     * @param sdkId An Integer passed on to the base class.
     * @param dataStore A ConfigStore.
     * @param logger A Logger.
     */
    public ErrorLogTask(int sdkId, ConfigStore dataStore, Logger logger) {
        // Passes the fixed values 9 and 7 to the base constructor alongside the caller's sdkId.
        super(sdkId, 9, 7, dataStore, logger);
    }

    @Override
    public boolean isEnabled() {
        // Overrides the base check so this task never reports itself disabled.
        return true;
    }
}
