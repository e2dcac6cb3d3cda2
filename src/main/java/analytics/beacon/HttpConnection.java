package analytics.beacon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Handles retrieving network information for GET and POST requests to the given URL.
 */
public class HttpConnection {

	public URLConnection connection = null;

	/** The current Http Operation for the Connection: 0 = none, 1 = GET, 2 = POST */
	public int state = 0;

	public Logger logger;
	public String charset = "";
	public String userAgent = "";
	public String body = "";
	public String method;
	public String url;

	/**
	 * Construct an http connection object.
	 * 
	 * @param endPoint -
	 *            URL to make a POST or GET request
	 * @param connectTimeout -
	 *            The amount of milliseconds to wait while connecting.
	 *            If the connection cannot be established in the
	 *            timeout time, execution will be aborted.
	 * @param readTimeout -
	 *            The amount of milliseconds to wait for the data from the
	 *            network. If no data can be read in the
	 *            timeout time, execution will be aborted.
	 */
	public HttpConnection(String endPoint, int connectTimeout, int readTimeout, String httpMethod, String action, boolean appendUserAgent, Logger logger) {
		try {
			this.url = endPoint;
			this.method = httpMethod;
			this.logger = logger;
			this.charset = java.nio.charset.Charset.defaultCharset().displayName(Locale.getDefault());
			this.userAgent = System.getProperty("http.agent");

			// For POST the query string moves into the body and the connection opens the bare
			// endpoint. An endpoint without "?" throws at uriFragments[1]; the catch below logs it
			// and connection stays null.
			if (this.method != null && this.method.equalsIgnoreCase("POST")) {
				String[] uriFragments = endPoint.split("\\?");
				endPoint = uriFragments[0];
				this.body = uriFragments[1];
				uriFragments = SdkUtils.splitQuery(this.body);
				this.body = uriFragments[0];
				// Only getUrl sees this query; the opened URL never carries it.
				this.url = endPoint + "?" + uriFragments[1];
			}

			URL u = new URL(endPoint);
			this.connection = u.openConnection();

			if (this.connection != null) {
				String originalHost = u.getHost();
				String redirectedHost = this.connection.getURL() != null ? this.connection.getURL().getHost() : "";

				// On a host mismatch the constructor returns before timeouts, Accept-Charset and
				// User-Agent are set.
				if (redirectedHost != null && originalHost != null && !redirectedHost.isEmpty() && !originalHost.isEmpty() && !redirectedHost.equals(originalHost)) {
					this.logger.log(9,
									'E',
									"HTTP connection was redirected. Verify connection sign in");
					return;
				}

				this.connection.setRequestProperty("Accept-Charset", charset);
				this.connection.setConnectTimeout(connectTimeout);
				this.connection.setReadTimeout(readTimeout);

				if (appendUserAgent) {
					this.connection.setRequestProperty("X-Device-User-Agent", this.userAgent);
				}

				String userAgentString = action;

				if (action == null) {
					userAgentString = this.userAgent;
				} else if (!action.isEmpty()) {
					// Wraps the action in three percent signs on each side, because each %% prints
					// one: action "sync" gives "%%%sync%%%". An empty action leaves User-Agent
					// empty, and a null one falls back to the http.agent value.
					userAgentString = String.format("%%%%%%%s%%%%%%", action);
				}

				this.connection.setRequestProperty("User-Agent", userAgentString);
			}
		} catch (MalformedURLException e) {
			// Construction never throws; failures are logged instead. A failure before
			// openConnection returns leaves connection null, so execute throws
			// IllegalStateException.
			this.logger.logException(e, 9, 'E', "HTTP client creation failed. Malformated URL(%s)", endPoint);
		} catch (IOException e) {
			this.logger.logException(e, 9, 'E', "HTTP client creation failed");
		} catch (Exception e) {
			this.logger.logException(e, 9, 'E', "HTTP client creation failed");
		}
	}

	/**
	 * Executes the request (GET or POST) by retrieving the response
	 * from the server specified in the constructor.
	 * 
	 * @param connectionType
	 *            - Not used.
	 * @return The response code, the response body and, for redirects,
	 *         the header fields.
	 * @throws IOException
	 *             If any exceptions occur while writing to or retrieving
	 *             information from the server.
	 */
	public ResponseInfo execute(int connectionType) throws IOException {

		if (this.connection == null) {
			throw new IllegalStateException(
					"No connection object to execute HTTP GET");
		}

		// The casts need an http or https endpoint; any other scheme throws ClassCastException
		// here.
		try {
			((HttpURLConnection) connection).setRequestMethod(this.method);

			if (this.method != null && this.method.equalsIgnoreCase("GET")) {

				this.connection.setRequestProperty("Content-Type", "text/plain");
				// Setting state is what lets readResponse run. Methods other than GET and POST
				// leave it 0, so readResponse throws IllegalStateException.
				this.state = 1;

				this.connection.setDoInput(true);
			} else if (this.method != null && this.method.equalsIgnoreCase("POST")) {

				this.connection.setRequestProperty("Content-Type", "application/json");
				this.state = 2;

				this.connection.setDoOutput(true);
				// Opening the output stream already starts the request, so the body goes out
				// before connect(), which then has nothing left to do.
				Writer outputWriter = new OutputStreamWriter(this.connection.getOutputStream(), Charset.defaultCharset());
				PrintWriter pw = new PrintWriter(outputWriter);
				pw.print(this.body);
				pw.flush();
				pw.close();
				outputWriter.close();
			}

			this.connection.connect();

			// The response is fully read here, before disconnect in the finally block runs.
			return this.readResponse();
		} finally {
			((HttpURLConnection) this.connection).disconnect();
		}
	}

	/**
	 * Retrieves the URL that this object is set to execute upon calling
	 * {@link #execute(int)}.
	 * 
	 * @return A string representing the URL set on this object.
	 */
	public String getUrl() {
		return this.url;
	}

	/**
	 * Reads the response from the server.
	 * 
	 * @return The response code, the response body (null if the request
	 *         did not succeed or the body could not be read) and, for
	 *         redirects, the header fields.
	 * @throws IOException
	 *             If the response code cannot be retrieved.
	 */
	public final ResponseInfo readResponse() throws IOException {
		String outputString = null;
		Map<String, List<String>> redirectedUrls = null;

		if (this.connection == null) {
			throw new IllegalStateException(
					"There is no HTTP connection object");
		}
		if (this.state == 0) {
			throw new IllegalStateException(
					"HTTP operation was not set yet");
		}
		int responseCode = ((HttpURLConnection) this.connection).getResponseCode();
		// getResponseCode returns -1 when the reply is not valid HTTP.
		if (responseCode < 0) {
			throw new IOException("Could not retrieve response code from HttpUrlConnection");
		}
		String statusLine = "HTTP/1.1:" + responseCode + "-" + ((HttpURLConnection) this.connection).getResponseMessage();
		if (responseCode < 200) {
			// Information.
			logger.logMessage('D', "Request information - %s",
					statusLine);
		} else if (responseCode < 300) {
			// Success.
			logger.logMessage('D', "Request succeeded - %s",
					statusLine);
		} else if (responseCode < 400) {
			// Relocation/redirect.
			logger.logMessage('W', "Request failed due to relocation/redirect error with error code - %d and error details - %s", 
					responseCode,
					statusLine);
			// Only 301, 302 and 303 return headers; 307, 308 and the rest of this range return
			// null.
			if (responseCode == 302 || responseCode == 301 || responseCode == 303) {
				redirectedUrls = ((HttpURLConnection) this.connection).getHeaderFields();
			}
		} else if (responseCode < 500) {
			// Client error.
			logger.logMessage('W', "Request failed due to client error with error code - %d and error details - %s", 
					responseCode,
					statusLine);
		} else if (responseCode < 600) {
			// Server error.
			logger.logMessage('W', "Request failed due to server error with error code - %d and error details - %s", 
					responseCode,
					statusLine);
		} else {
			// Unknown error.
			logger.logMessage('W', "Request failed due to unknown error with error code - %d and error details - %s", 
					responseCode,
					statusLine);
		}

		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		try {
			// The body is read only for codes below 300; every other status yields a null body.
			if (responseCode < 300) {
				is = this.connection.getInputStream();
				isr = new InputStreamReader(is, Charset.defaultCharset());
				br = new BufferedReader(isr);

				StringBuilder response = new StringBuilder();
				String line;
				String lineSeparator = System.getProperty("line.separator");
				if (lineSeparator == null) {
					lineSeparator = "\n";
				}
	
				while ((line = br.readLine()) != null) {
					response.append(line);
					// Every line, including the last, gets a separator, so a non-empty body always
					// ends with one.
					response.append(lineSeparator);
				}
	
				// Change the <br> into line separators.
				int index = 0;
				// Each search restarts from the beginning; it ends because a separator never
				// contains "<br>".
				while ((index = response.indexOf("<br>")) != -1) {
					response.replace(
							index,
							index + 4,
							lineSeparator);
				}
	
				outputString = response.toString();
			}
		} catch (Exception e) {
			// A read failure is logged, not thrown, and the body stays null.
			logger.logMessage('W', "Exception occurred. Failed to access request response");
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (isr != null) {
					isr.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
				logger.logMessage('W', "Exception occurred. Failed closing resources");
			}
		}

		// After this reset a second readResponse throws until execute runs again.
		this.state = 0;

		return new ResponseInfo(responseCode, outputString, redirectedUrls);
	}

}
