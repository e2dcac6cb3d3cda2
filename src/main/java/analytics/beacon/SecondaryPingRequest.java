/*
 * Builds a Report the same way as PrimaryPingRequest, but on PingRequestBase with the fixed
 * arguments 8 and 0, and it also reports its payload as compressed. Each build call creates a new
 * Report with crypto off and no data bytes.
 */
package analytics.beacon;

class SecondaryPingRequest extends PingRequestBase {
    public SecondaryPingRequest(int id, ConfigStore configStore, Logger logger) {
        super(id, 8, 0, configStore, logger);
    }

    @Override
    public Report.Frame newBuilder() {
        return new Report.Frame();
    }

    @Override
    public Report build() {
        int retry = (int) (retryMultiplier * baseDelay);
        int base = (int) baseDelay;
        int max = (int) maxAttempts;
        int job_id = endpoint;
        int period = retryDelay;
        int timeout_ = timeout;
        int type_ = method;
        // These three positions are always 0 here, where the primary request reads startDelay,
        // endDelay and queueLimit.
        int persist_ = 0;
        int network = 0;
        int require_charging = batchSize;
        int require_idle = (int) port;
        int require_device_idle = 0;
        int periodic = label;
        int persisted = tag;
        boolean crypto = false;
        byte[] data = null;
        return new Report(retry, base, max, job_id, period, timeout_, type_, persist_, network, require_charging, require_idle, require_device_idle, periodic, persisted, crypto, data);
    }

    @Override
    protected boolean isCompressed() {
        return true;
    }
}
