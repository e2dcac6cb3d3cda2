/*
 * Error body: message, numeric code and a list of ErrorInfo reasons.
 */
package com.bradatra.api.service.superscription.model;

import java.util.List;

import lombok.Data;

@Data
public class ErrorResponse {
    private String message;
    private int code;
    private List<ErrorInfo> errors;
}
