/*
 * Carries one response's status code, body and header map, set once in the constructor and exposed
 * only through getters; the map is stored as passed, not copied.
 */
package analytics.beacon;

import java.util.Map;

/**
 * Holds the status code, body and headers of a response
 */

class ResponseInfo {
    private String body;
    private int statusCode;
    private Map headers;

    public ResponseInfo(int statusCode, String responseBody, Map mapHeaders) {
        this.statusCode = statusCode;
        this.body = responseBody;
        this.headers = mapHeaders;
    }

    public String getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map getHeaders() {
        return headers;
    }

}
