/*
 * Immutable telemetry record built through Lombok's builder or all-args constructor, with a
 * BigDecimal timestamp so fractional values are kept.
 */
package com.bradatra.api.service.telemetry.model;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

/**
 * User telemetry report data.
 */
@Value
@Builder
@AllArgsConstructor
public class TelemetryReport {
    BigDecimal timestamp;
    String source;
    String component;
    String action;
    int seqId;
    TelemetryContext context;
    TelemetryExtra extra;
}
