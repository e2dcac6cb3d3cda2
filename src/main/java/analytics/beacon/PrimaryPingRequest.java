/*
 * PingRequest subclass created with the fixed arguments 3 and 4 that copies inherited fields into
 * a Report through Report's constructor and reports its payload as compressed. Each build call
 * creates a new Report with crypto off and no data bytes.
 */
package analytics.beacon;

class PrimaryPingRequest extends PingRequest {
    public PrimaryPingRequest(int id, ConfigStore configStore, Logger logger) {
        super(id, 3, 4, configStore, logger);
    }
    
    @Override
    public Report.Frame newBuilder() {
        return new Report.Frame();
    }

    @Override
    public Report build() {
        // The product is cast to int after multiplying, so any fraction is dropped, e.g. 2 and
        // 1500 give 3000; the later fields go in Report's argument order under local names that
        // differ from the fields.
        int retry = (int) (retryMultiplier * baseDelay);
        int base = (int) baseDelay;
        int max = (int) maxAttempts;
        int job_id = endpoint;
        int period = retryDelay;
        int timeout_ = timeout;
        int type_ = method;
        int persist_ = startDelay;
        int network = endDelay;
        int require_charging = batchSize;
        int require_idle = (int) port;
        int require_device_idle = (int)queueLimit;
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
