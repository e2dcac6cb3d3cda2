/*
 * Exposes the telemetry service, kept separate from the RestServices interface.
 */
package com.bradatra.api.clientapi;

import com.bradatra.api.service.telemetry.TelemetryService;

public interface InternalServices {

    TelemetryService getTelemetryService();

}
