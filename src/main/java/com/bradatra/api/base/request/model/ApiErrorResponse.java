package com.bradatra.api.base.request.model;

import lombok.Getter;
import lombok.ToString;

@ToString
public class ApiErrorResponse {

    @Getter
    private ErrorData error;

    public String getUserMessage() {
        // Throws a NullPointerException when the response carried no error object, since error is
        // not checked.
        return error.user_message;
    }

    @Getter
    @ToString
    public static class ErrorData {
        private String message;
        String user_message;
        private int code;
    }
}
