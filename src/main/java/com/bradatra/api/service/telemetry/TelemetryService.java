package com.bradatra.api.service.telemetry;

import com.bradatra.api.base.request.ApiRequest;
import com.bradatra.api.service.telemetry.model.TelemetryReport;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Telemetry service.
 */
public interface TelemetryService {
    /**
     * Relative path, so Retrofit resolves it against the configured base URL; a leading slash
     * would drop any base path segments.
     */
    String TELEMETRY_REPORTING = "tracker/v1/telemetry-events";

    /**
     * Report user {@link TelemetryReport}.
     *
     * @param reports Reports to send.
     * @return An <em>API</em> request which receives {@link Void} when successful.
     */
    @POST(TELEMETRY_REPORTING) ApiRequest<Void> sendTelemetryEvents(@Body TelemetryReport[] reports);
}
