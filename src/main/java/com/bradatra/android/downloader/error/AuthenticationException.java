package com.bradatra.android.downloader.error;

/**
 * Indicates that to perform a given action we need to authenticate first.
 */
public final class AuthenticationException extends Exception {

    /**
     * The default message points at connectivity as the likely cause.
     */
    private static final String ERROR_AUTHENTICATION_FAILED = "Authentication error. Verify Internet connection";

    public AuthenticationException() {
        super(ERROR_AUTHENTICATION_FAILED);
    }

    /**
     * Lets callers give a specific reason instead of the connectivity hint.
     */
    public AuthenticationException(String message) { super(message); }

}
