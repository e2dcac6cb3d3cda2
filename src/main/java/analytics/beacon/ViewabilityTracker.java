/*
 * Batching, non-direct tracker that installs a TimeoutTimer reporting back to itself and forwards
 * state and timer events to an optional ProcessingTimer. The delegate exists only when AppConfig
 * reports processing as enabled at construction. Without it, every update, record, reset and stop
 * call does nothing and isRunning returns false. No fallback builder or fallback config is
 * provided.
 */
package analytics.beacon;

public class ViewabilityTracker extends BaseTracker implements StateListener {

    /**
     * Null when processing was disabled at construction. Every method below checks for that.
     */
    public ProcessingTimer delegate;

    public ViewabilityTracker(int dcrMode, ParamMap params, AppApi logger) {
        super(dcrMode, 7, 6, params, logger);
        this.delegate = null;
        TimeoutTimer timeoutTimer = new TimeoutTimer();
        setTimer(timeoutTimer);
        timeoutTimer.setListener(this);
        if (AppConfig.isProcessingEnabled()) {
            this.delegate = new ProcessingTimer(logger, 7);
        }
    }

    @Override
    public void handlePendingRecord(Database.PendingRecord record) {
        // The delegate is passed even when null, so AppConfig.attachRecord must accept a missing
        // timer.
        AppConfig.attachRecord(record, this.delegate, this.appApi);
    }

    @Override
    public RequestConfig.RequestConfigBuilder createPrimaryBuilder() {
        return new RequestConfig.RequestConfigBuilder();
    }

    @Override
    public RequestConfig.RequestConfigBuilder createFallbackBuilder(){
        // no fallback here
        return null;
    }

    @Override
    public boolean isRunning() {
        if (delegate != null) {
            return delegate.isRunning();
        }
        return false;
    }

    @Override
    public void updateTimer(long timestamp) {
        // Passes the last recorded timer value so AppConfig can work from both timestamps.
        AppConfig.updateTimer(timestamp, this.delegate, this.lastTimerValue);
    }

    @Override
    public RequestConfig buildConfig() {
        // Uses a fixed 0 in the position where BasicTracker passes its flush delay, and gives this
        // tracker as the final argument.
        return new RequestConfig((int) (this.intervalMultiplier * this.interval), (int) this.interval, (int) this.retryLimit, this.requestUrl,
                this.requestParams, this.requestHeaders, this.requestName, this.sessionTimeout,
                this.sessionLimit, this.pendingLimit, (int) this.retryDelay, 0, this.cadence, this.appApi, true, this);
    }

    @Override
    public boolean supportsBatching() {
        return true;
    }

    @Override
    public void stopTimer() {
        if (delegate != null){
            delegate.stop();
        }
    }

    @Override
    public boolean isDirect() {
        return false;
    }

    @Override
    public RequestConfig buildFallbackConfig() {
        // no fallback here
        return null;
    }

    @Override
    public void update(int flag, long value, long audioValue) {
        if (delegate != null) {
            delegate.update(flag, value, audioValue);
        }
    }

    @Override
    public void record(int state, long audioState) {
        if (delegate != null) {
            delegate.record(state, audioState);
        }
    }

    @Override
    public void reset(long audioState) {
        if (delegate != null) {
            delegate.reset(audioState);
        }
    }
}
