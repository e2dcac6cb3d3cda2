/*
 * Holds a server error payload: an optional error object with a message, a user-facing message and
 * a numeric code, plus a null-safe accessor for the user message.
 */
package com.bradatra.api.base.request.model;

import lombok.Getter;
import lombok.ToString;

@ToString
public class ApiErrorResponse {

    @Getter
    private ErrorData error;

    public String getUserMessage() {
        // Returns null when the response carried no error object.
        return error == null ? null : error.user_message;
    }

    @Getter
    @ToString
    public static class ErrorData {
        private String message;
        String user_message;
        private int code;
    }
}
