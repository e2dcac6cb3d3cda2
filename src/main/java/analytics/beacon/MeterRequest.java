/*
 * Runs one HTTP request on a worker and reports its progress as messages on the response
 * listener's queue. configure or setup store the URL, type, priority and sequence, then hand the
 * object to the dispatcher; the dispatcher later calls run, which calls execute. execute posts a
 * start message (kind 1), sends the request, and posts kind 2 for a listed error status or kind 3
 * otherwise. Each failure is turned into a synthetic status on a kind 2 message, and
 * dispatcher.complete is called on every path.
 */
package analytics.beacon;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;

import javax.net.ssl.SSLException;

public class MeterRequest implements Runnable {
	public  int timeout;
	public  int port;
	public  String tag;
	public boolean secure;
	public AbstractResponseListener callback;
	public Logger logger;
	public HTTPConnection connection = null;
	public RequestManager dispatcher;
	/**
	 * Request type: 1 is GET and 2 is POST. Any other value makes execute throw an
	 * IllegalStateException, which is reported as status 999.
	 */
	public int requType = 0;
	/**
	 * Set by configure and read by run. It picks the log line in execute and is passed to
	 * connection.send.
	 */
	public int operation = 0;
	
	public String body = "";
	public String method = "GET";
	/**
	 * Statuses kept as strings and matched by isErrorCode. Codes not listed, such as 416 or 599,
	 * count as success.
	 */
	public final String [] errorCodes = {"400", "401", "402", "403", "404", "405", "406", "407", "408", "409",
			                             "410", "411", "412", "413", "414", "415", "500", "501", "502", "503",
			                             "504", "505"};

	public String requestUrl = "";

	public long sequenceNumber = 0l;
	public int priority = 21;

	public MeterRequest(String tag, AbstractResponseListener respListener, int timeout, int port, boolean secure, Logger logger, RequestManager dispatcher)
	{
		try
		{
			this.timeout = timeout;
			this.port = port;
			this.tag = tag;
			this.secure = secure;
			this.callback = respListener;
			this.logger = logger;
			this.dispatcher = dispatcher;
		}
		catch(Exception e)
		{
			this.logger.logException(e, 9, 'E', "Failed to instantiate the meter request object");
		}
	}
	
	public final void execute(final int operation)
	{
		BlockingQueue<RequestMessage> queue = null;
		try
		{
			if(callback == null)
				throw new IllegalStateException("No request callback object on execution");

			// If the listener has no queue, the IllegalStateException thrown below is only logged.
			// Every catch block posts its error message only when the queue is non-null.
			queue = callback.getQueue();

			if(queue != null)
			{
				callback.start();
				// The start message goes out before the connection is built, so a failure while
				// building still follows a kind 1 message with a kind 2 message.
				queue.put(new RequestMessage(1, requType, tag, SdkUtils.currentTime(), 0L, 0L, null, null, null));
			
				// The connection reads method and body at this point, but requType was fixed in
				// setup. Calling setMethod after setup can leave the two out of step.
				this.connection = new HTTPConnection(requestUrl, timeout, port, method, body, secure, logger);

				// 1 = GET, 2 = POST
				switch(requType) {
					case 2:
					case 1:
						// Operation values without a case, for example 7, skip logging but are
						// still sent.
						switch(operation) {
							case 0:
								logger.log('I', "Config request. Sending message: %s", connection.getMessage());
							break;
							case 3:
								logger.log('D', "Sending message (TSV request): %s", connection.getMessage());
							break;
							case 4:
								logger.log('D', "Sending message (Station Id request): %s", connection.getMessage());
							break;
							case 5:
								logger.log('D', "Sending message (CAT request): %s", connection.getMessage());
							break;
							case 6:
								logger.log('D', "Sending message (Immediate Error request): %s",connection.getMessage());
							break;
							case 1:
								logger.log('D', "Sending message: %s", connection.getMessage());
							break;
							case 2:
								logger.log('D', "Sending message (from pending table): %s", connection.getMessage());
							break;
						}

						// Send request
						ResponseInfo responseInfo = connection.send(operation);

						if(responseInfo == null)
							throw new IllegalStateException("Server response shouldn't be null here but it is.");
						
						// A status of 404 becomes "404", which is listed, so the message is kind
						// 2. A status of 200 is not listed, so it is kind 3.
						if(isErrorCode(responseInfo.getStatusCode()) == true)
								queue.put(new RequestMessage(2, requType, tag, SdkUtils.currentTime(), 0L, 0L, responseInfo, null, null));
						else
							queue.put(new RequestMessage(3, requType, tag, SdkUtils.currentTime(), 0L, 0L, responseInfo, null, null));			
					break;
						
					default:
						throw new IllegalStateException("Invalid HTTP request type received");
				}
			}
			else
				throw new IllegalStateException("Callback object has no queue");

		}
		catch(RuntimeException re)
		{
			// The IllegalStateExceptions thrown above land here and are reported as synthetic
			// status 999.
			logger.log('W', "(%s) %s", tag, re.getMessage());

			if(queue != null)
			{
				try
				{
					ResponseInfo responseInfo = new ResponseInfo(999,null, null);
					queue.put(new RequestMessage(2, requType, tag, SdkUtils.currentTime(), 0L, 0L, responseInfo, null, re));

				}
				catch(RuntimeException e)
				{
					logger.log('W', "RuntimeException occurred. (%s) Could not put request handler to ERROR state", tag);	
				}
				catch(Exception e)
				{
					logger.log('W', "Exception occurred. (%s) Could not put request handler to ERROR state", tag);	
				}		
			}					
		}
		catch(SocketTimeoutException te) 
		{
			// SocketTimeoutException, SSLException and UnknownHostException are subclasses of
			// IOException, so their catch blocks must come before the IOException block. A timeout
			// is reported as 408.
			logger.log('W', "(%s) %s", tag, te.getMessage());

			if(queue != null)
			{
			try
				{
					ResponseInfo responseInfo = new ResponseInfo(408, null, null);
					queue.put(new RequestMessage(2, requType, tag, SdkUtils.currentTime(), 0L, 0L, responseInfo, null, te));
				}
				catch(RuntimeException e)
				{
					logger.log('W', "RuntimeException occurred. (%s) Could not put request handler to ERROR state", tag);
				}
				catch(Exception e)
				{
					logger.log('W', "Exception occurred. (%s) Could not put request handler to ERROR state", tag);	
				}
			}

		}
		catch(SSLException se)
		{

			// A TLS failure is reported as 403.
			logger.log('W', "(%s) %s", tag, se.getMessage());

			if(queue != null)
			{
				try
				{
					ResponseInfo responseInfo = new ResponseInfo(403, null, null);
					queue.put(new RequestMessage(2, requType, tag, SdkUtils.currentTime(), 0L, 0L, responseInfo, null, se));
				}
				catch(RuntimeException e)
				{
					logger.log('W', "RuntimeException occurred. (%s) Could not put request handler to ERROR state", tag);	
				}
				catch(Exception e)
				{
					logger.log('W', "Exception occurred. (%s) Could not put request handler to ERROR state", tag);
				}
			}
		}
		catch(UnknownHostException ue)
		{

			// A host name that cannot be resolved is reported as 404.
			logger.log('W', "(%s) %s", tag, ue.getMessage());

			if(queue != null)
			{
				try
				{
					ResponseInfo responseInfo = new ResponseInfo(404, null, null);
					queue.put(new RequestMessage(2, requType, tag, SdkUtils.currentTime(), 0L, 0L, responseInfo, null, ue));
				}
				catch(RuntimeException e)
				{
					logger.log('W', "RuntimeException occurred. (%s) Could not put request handler to ERROR state", tag);
				}
				catch(Exception e)
				{
					logger.log('W', "RuntimeException occurred. (%s) Could not put request handler to ERROR state", tag);
				}
			}
		}
		catch(IOException ie)
		{
			// Any other I/O failure is reported as 503.
			logger.log('W', "(%s) %s", tag, ie.getMessage());
			if(queue != null)
			{
				try
				{
					ResponseInfo response = new ResponseInfo(503, null, null);
					queue.put(new RequestMessage(2, requType, tag, SdkUtils.currentTime(), 0L, 0L, response, null, ie));
				}
				catch(RuntimeException e)
				{
					logger.log('W', "RuntimeException occurred. (%s) Could not put request handler to ERROR state", tag);
				}
				catch(Exception e)
				{
					logger.log('W', "Exception occurred. (%s) Could not put request handler to ERROR state", tag);
				}
			}
		}
		catch(Exception e)
		{
			logger.log('W', "(%s) %s", tag, e.getMessage());

			if(queue != null)
			{
				try
				{
					ResponseInfo responseInfo = new ResponseInfo(999,null, null);
					queue.put(new RequestMessage(2, requType, tag, SdkUtils.currentTime(), 0L, 0L, responseInfo, null, e));
				}
				catch(RuntimeException re)
				{
					logger.log('W', "RuntimeException occurred. (%s) Could not put request handler to ERROR state", tag);
				}
				catch(Exception se)
				{
					logger.log('W', "Exception occurred. (%s) Could not put request handler to ERROR state", tag);
				}
			}
		}
		catch(Error err)
		{
			// An Error is only logged and no message is queued, but the finally block still runs.
			logger.log('W', "An unrecoverable error encountered inside AppRequestManager#AppRequest thread : %s ", tag);
		}
		finally
		{
			try
			{
				// Runs after success and after every failure, so the dispatcher is always told
				// this request has ended. Any exception it throws is logged and swallowed.
				dispatcher.complete(this);
			}
			catch(Exception e)
			{
				logger.log('W', "Exception occurred. (%s) Could not complete request", tag);
			}
		}
	}

	public void setMethod(String method)
	{
		this.method = method;
	}

	/**
	 * Stores the settings, then enqueues this request only when a callback exists. It returns true
	 * only after a successful enqueue and false when the callback is missing or an exception
	 * occurs.
	 */
	public final boolean configure(int theTask, int theType, String theUrl, int thePriority, long theSequence)
	{
		try
		{
			requestUrl = theUrl;
			sequenceNumber = theSequence;
			priority = thePriority;
			requType = theType;
			operation = theTask;

			if(callback == null)
				logger.logWithCode(9, 'E', "(%s) No callback object on create", tag);
			else
			{
				callback.getQueue();
				dispatcher.enqueue(this);
				return true;
			}

		}
		catch(Exception e)
		{
			logger.logException(e, 9, 'E', "(%s) Failed creating HTTP request (%s)", tag,theUrl);
		}

		return false;
	}

	public boolean setup(final int operation, String theUrl, int thePriority, long theSequence)
	{
		int type;
		// Only "POST", in any letter case, gives type 2. Every other method string, such as "PUT",
		// gives type 1.
		type = this.method.equalsIgnoreCase("POST") ? 2 : 1;

		return configure(operation, type, theUrl, thePriority, theSequence);
	}

	public void setBody(String theBody)
	{
		this.body = theBody;
	}

	public final boolean isErrorCode(int  code)
	{
		// For example, code 503 becomes "503" and matches the list, while 200 does not match.
		return Arrays.asList(errorCodes).contains(String.valueOf(code));
	}

	@Override
	public void run() {
		// Uses the operation stored by configure, so configure or setup must run first.
		execute(operation);
	}

}
