/*
 * Specializes PingRequest with fixed superclass arguments 3 and 0, a Report.Frame builder and
 * batching enabled. createRequest packs the inherited fields into a Report whose first argument is
 * multiplier times interval, cast to int.
 */
package analytics.beacon;

public class PingRequest2 extends PingRequest {
    public PingRequest2(int trial, ConfigStore metadataStore, Logger host) {
        super(trial, 3, 0, metadataStore, host);
    }

    @Override
    public Report.Frame createBuilder() {
        return new Report.Frame();
    }

    @Override
    public Report createRequest() {
        return new Report(
                (int)(this.multiplier * this.interval),
                (int)this.interval,
                (int)timeout,
                this.name, this.tag, this.category, this.source,
                this.header, this.body, this.extras,
                (int)this.retries, (int)maxRetries, this.handler,
                this.owner, false,
                null
                );
    }

    @Override
    public boolean supportsBatching() {
        return true;
    }
}
