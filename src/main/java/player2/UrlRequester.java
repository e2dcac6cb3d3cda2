/*
 * Performs an asynchronous URL request. A malformed URL throws right away, and any other outcome
 * reaches the callback as a success flag plus a raw response map.
 */
package player2;

import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Map;

public interface UrlRequester {
  interface RequestCallback {
    void onResult(boolean success, final Map response);
  }

  void fetch(final String url, final String requestType, final String postBody, final Hashtable headers, final RequestCallback callback) throws MalformedURLException;
}
