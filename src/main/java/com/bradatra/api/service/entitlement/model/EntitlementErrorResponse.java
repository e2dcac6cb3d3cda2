/*
 * Error payload of entitlement calls: a message, a numeric code and a list of reasons.
 */
package com.bradatra.api.service.entitlement.model;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class EntitlementErrorResponse {
    private String message;
    private int code;
    private List<Error> errors;

    @Getter
    @ToString
    public class Error {
        String reason;
    }
}
