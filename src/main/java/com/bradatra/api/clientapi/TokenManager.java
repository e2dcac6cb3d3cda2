/*
 * A single holder for the authorization token across the process. The volatile field makes a token
 * set on one thread visible to readers on other threads.
 */
package com.bradatra.api.clientapi;

/**
 * Holds the authorization token that every request of the client sends.
 */
public final class TokenManager {

    private static final TokenManager INSTANCE = new TokenManager();

    /**
     * Null until setAuthorizationToken is first called.
     */
    private volatile String mAuthorizationToken;

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public String getAuthorizationToken() {
        return mAuthorizationToken;
    }

    public void setAuthorizationToken(String authorizationToken) {
        mAuthorizationToken = authorizationToken;
    }
}
