/*
 * Direct-mode tracker that builds its RequestConfig from the fields it inherits from BaseRequest
 * and passes no listener.
 */
package analytics.beacon;

public class BasicTracker extends BaseRequest {

    public BasicTracker(int dcrMode, ParamMap params, AppApi logger) {
        super(dcrMode, 3, 1, params, logger);
    }

    @Override
    public RequestConfig.RequestConfigBuilder createBuilder() {
        return new RequestConfig.RequestConfigBuilder();
    }

    @Override
    public RequestConfig buildConfig() {
        // The first argument is interval times intervalMultiplier, cast to int, so any fraction is
        // dropped, e.g. 1.5 × 25 = 37.5 becomes 37.
        return new RequestConfig((int) (this.intervalMultiplier * this.interval), (int) this.interval, (int) this.retryLimit, this.requestUrl,
                this.requestParams, this.requestHeaders, this.requestName, this.sessionLimit,
                this.uploadLimit, this.sessionTimeout, (int) this.retryDelay, (int) this.flushDelay, this.cadence, this.appApi, false, null);
    }

    @Override
    public boolean isDirect() {
        return true;
    }
}
