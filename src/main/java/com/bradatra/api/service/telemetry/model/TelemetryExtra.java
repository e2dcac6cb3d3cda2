/*
 * Empty marker type that the extra field of TelemetryReport is declared as.
 */
package com.bradatra.api.service.telemetry.model;

public interface TelemetryExtra {
}
