/*
 * Fetches a keyed map of string values with HTTP GET, caches it per key, and falls back to a
 * default map when no request can be made or the request fails. fetchData returns a cached entry
 * at once, or it starts a MeterRequest. The RetryingRequestListener for that request fills the
 * shared responses map and wakes the caller through a per-request lock object; the caller waits at
 * most REQUEST_TIMEOUT_MILLIS. When the first attempt fails, the listener caches the defaults,
 * wakes the caller, and then re-sends while the requester is not ready; data from those later
 * attempts reaches the caller only through the ResultCallback. Until setDefaults runs, the
 * fallback map is null and the name is empty.
 */
package analytics.beacon;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

public abstract
class DataRequester
{
  /**
   * Receives the parsed map when a retry succeeds, which happens after fetchData has already
   * returned.
   */
  public static
  interface ResultCallback
  {
    void onResult( Map data );
  }

  /**
   * Cache entry that pairs the parsed or default map with the callback of the request that
   * produced it, stored in responses under its key.
   */
  public static
  class CachedResponse
  {
    public String key;
    public Map data;
    public ResultCallback callback;

    public
    CachedResponse( String                 key,
                    Map                    data,
                    ResultCallback callback )
    {
      this.key      = key;
      this.data     = data;
      this.callback = callback;
    }

    public
    Map                    getData     ( )
    { return data; }

    public
    ResultCallback         getCallback ( )
    { return callback; }
  }

  /**
   * Inner listener for one request attempt. It reads and writes the enclosing requester's
   * responses, defaultData, currentRequest, requestId and logger. A retryCount of 0 marks the
   * first attempt; a higher count marks a retry.
   */
  public
  class RetryingRequestListener extends AbstractResponseListener
  {
    public Map            responseData = null;
    public ResultCallback callback     = null;
    public Object         lock         = null;
    public String         requestUrl   = "";
    public String         responseKey  = "";
    public int            retryCount   = 0;

    /**
     * Key, URL and lock are set only when the callback, key and URL are all present; the callback
     * alone is kept if only it is given, and the first missing item is logged. The requestManager
     * argument is not read, and retries use the enclosing requester's field.
     */
    public
    RetryingRequestListener( RequestManager requestManager,
                             String         name,
                             ResultCallback callback,
                             Object         lock,
                             String         responseKey,
                             String         requestUrl )
    {
      super( name, logger );
      // The cache entry later holds this same map object, not a copy of it.
      this.responseData = new HashMap();
      if( callback != null )
      {
        this.callback = callback;
        if( ((responseKey != null) && !responseKey.isEmpty()) )
        {
          if( ((requestUrl != null) && !requestUrl.isEmpty()) )
          {
            this.responseKey = responseKey;
            this.requestUrl  = requestUrl;
            this.lock        = lock;
          }
          else
          {
            logger.log( 'E', "(%s) There should be a valid URL string for retry", name );
          }
        }
        else
        {
          logger.log( 'E', "(%s) There should be a valid key string for retry", name );
        }
      }
      else
      {
        logger.log( 'E', "(%s) There should be a data request handler interface", name );
      }
    }

    /**
     * Copies the retry count, URL, key and lock from the previous attempt's listener. Because
     * onError increments its count before calling this, each retry listener starts at 1 or more.
     */
    public
    RetryingRequestListener( RequestManager           requestManager,
                             String                   name,
                             ResultCallback    callback,
                             RetryingRequestListener requestData )
    {
      super(name, logger);
      this.responseData = new HashMap();
      if( callback != null )
      {
        this.callback = callback;
        if( requestData != null )
        {
          this.retryCount  = requestData.retryCount;
          this.requestUrl  = requestData.requestUrl;
          this.responseKey = requestData.responseKey;
          this.lock        = requestData.lock;
        }
        else
        {
          logger.log( 'E', "(%s) There should be data request handler object", name );
        }
      }
      else
      {
        logger.log( 'E', "(%s) There should be data request handler interface", name );
      }
    }

    @Override
    public
    void           onStart   ( String requestName, long timeStartedMillis )
    {
    }

    /**
     * A null responseInfo (code stays -1) or a status outside 0 to 299 is a failure, and so is an
     * empty body. Otherwise each top-level JSON field is copied into responseData as a string.
     * Example: status 200 with body {"a":"1","b":"2"} caches {a=1, b=2} under responseKey, while
     * status 302 goes to onError.
     */
    @Override
    public
    void           onFinished( String      requestName,
                               long    timeStartedMillis,
                               ResponseInfo responseInfo )
    {
      try
      {
        int    httpCode = -1;
        String response = null;
        if( responseInfo != null )
        {
          httpCode = responseInfo.getStatusCode();
          response = responseInfo.getBody();
        }

        if( (httpCode < 0) || (httpCode >= 300) )
        {
          onError( requestName, timeStartedMillis, responseInfo, null );
        }
        else if( (response != null) && !response.isEmpty() )
        {
          Iterator    iter     = null;
          String      key      = null;
          String      value    = null;
          JSONObject jsonBody = new JSONObject( response );

          if( (responseData != null) && (callback != null) )
          {
            responseData.clear();
            iter = jsonBody.keys();
            while( iter.hasNext() )
            {
              key = (String)iter.next();
              value = jsonBody.getString( key );
              responseData.put( key, value );
            }
            // The entry is stored before the lock is notified, so fetchData finds it when it
            // wakes, or skips the wait if this ran first.
            CachedResponse cacheEntry = new CachedResponse( responseKey, responseData, callback );
            responses.put( responseKey, cacheEntry );
            // The first attempt wakes the waiting fetchData; retries report through the callback
            if( retryCount == 0 )
            {
              synchronized( lock )
              {
                lock.notifyAll();
              }
            }
            else
            {
              callback.onResult( responseData );
            }
          }
          logger.log( 'I', "(%s) : Data request response received and parsed (%s)", DataRequester.this.name, response );
        }
        else
        {
          // The request-name argument carries a message here, and no response info is passed.
          onError( "Request failed on onFinish callback. Received empty response", timeStartedMillis, null, null );
        }
      }
      catch( Exception ex )
      {
        // Any failure while parsing, including malformed JSON, takes the same failure path, so it
        // can also lead to a retry.
        onError( "Request failed on onFinish callback", timeStartedMillis, null, ex );
      }
    }

    /**
     * Failure path for every attempt. The first attempt caches a copy of defaultData under the key
     * and wakes fetchData, so the caller gets the defaults instead of waiting out the timeout.
     * After that, while the requester is not ready, another attempt is scheduled until retryCount
     * reaches 5.
     */
    @Override
    public
    void           onError   ( String      requestName,
                               long    timeStartedMillis,
                               ResponseInfo responseInfo,
                               Exception   ex )
    {
      try
      {
        if( retryCount == 0 )
        {
          if( (responseData != null) && (callback != null) )
          {
            responseData.clear();
            responseData.putAll( defaultData );
            CachedResponse cacheEntry = new CachedResponse( responseKey, responseData, callback );
            responses.put( responseKey, cacheEntry );
            synchronized( lock )
            {
              lock.notifyAll();
            }
          }
        }

        // Calling setReady(true) stops further retries; a retry that fails again comes back here
        // with its own count.
        if( !isReady() )
        {
          if( retryCount < 5 ) // Retry a few times max
          {
            // This sleep blocks the thread that called onError for 30 seconds before each retry,
            // so five retries add up to 150 seconds of sleeping.
            Thread.sleep( REQUEST_TIMEOUT_MILLIS );
            // Incremented before the new listener copies it, so the first retry sees 1 and reports
            // through the callback instead of the lock.
            ++retryCount;

            if( requestManager != null )
            {
              RetryingRequestListener listener = new RetryingRequestListener( requestManager, DataRequester.this.name, callback, this );
              currentRequest = new MeterRequest( DataRequester.this.name, listener, REQUEST_TIMEOUT_MILLIS, REQUEST_TIMEOUT_MILLIS, false, logger, requestManager );
              currentRequest.setBody( null );
              currentRequest.setMethod( "GET" );
              requestUrl += buildSendTimeParam();
              requestUrl += SdkUtils.getUrlSuffix();
              logger.log( 'I', "(%s) Retry(%s). Data request (%s)", DataRequester.this.name, retryCount, requestUrl );
              // Uses the enclosing requestId, which the most recent fetchData request set.
              currentRequest.setup( requestId, requestUrl, 21, -1 );
            }
            else
            {
              logger.logError( LOG_ALERT_ID_REQUEST_FAILURE, 'E', "(%s) Could not retry. No request manager object", DataRequester.this.name );
            }
          }
        }
      }
      catch( UnsupportedOperationException uoEx )
      {
        logger.logException( ex, LOG_ALERT_ID_REQUEST_FAILURE, 'E', "(%s) UnsupportedOperationException while responding request. Failed setting result. %s", DataRequester.this.name, uoEx.getMessage() );
      }
      catch( IllegalArgumentException ilEx )
      {
        logger.logException( ex, LOG_ALERT_ID_REQUEST_FAILURE, 'E', "(%s) IllegalArgumentException while responding request. Failed setting result. %s", DataRequester.this.name, ilEx.getMessage() );
      }
      catch( Exception exc )
      {
        logger.logException( ex, LOG_ALERT_ID_REQUEST_FAILURE, 'E', "(%s) Error responding request. Failed setting result. %s", DataRequester.this.name, exc.getMessage() );
      }
    }

    @Override
    public
    void           onEnd     ( String requestName, long timeStartedMillis )
    {
    }
  }

  /**
   * Alert id passed with each request-failure log in this class.
   */
  static final int LOG_ALERT_ID_REQUEST_FAILURE = 9;

  /**
   * Used for both request timeouts, as the longest wait in fetchData, and as the pause before each
   * retry.
   */
  private static final int REQUEST_TIMEOUT_MILLIS = 30000;
  /**
   * Overwritten with startIndex by each fetchData request and reused by retries.
   */
  public int requestId      = 3;

  /**
   * While false, failed attempts keep retrying up to the cap.
   */
  public boolean ready = false;

  /**
   * Maps key to CachedResponse; listeners write it, and fetchData, getCallback and getResponseData
   * read it.
   */
  public Map            responses   = null;
  public RequestManager requestManager = null;
  public SdkState        configObject = null;
  /**
   * Fallback map returned when there is no fresh data; null until setDefaults runs.
   */
  public Map            defaultData = null;
  public String         name = "";

  /**
   * Latest request, replaced by each new fetch and by each retry.
   */
  public MeterRequest  currentRequest = null;

  public Logger logger;

  /**
   * The logger must be non-null, since it also supplies the request manager and SDK state that
   * fetchData checks before sending.
   */
  public
  DataRequester( Logger logger )
  {
    this.logger = logger;
    responses    = new HashMap( );
    requestManager = logger.getRequestManager( );
    configObject = logger.getSdkState(  );
  }

  public
  void           setReady        ( boolean state )
  {
    ready = state;
  }

  public
  boolean        isReady         ( )
  {
    return ready;
  }

  /**
   * The result starts with '&' and is appended directly to the URL; a current time of 1700 gives
   * "&sendTime=1700".
   */
  public final
  String         buildSendTimeParam          ( )
  {
    return String.format( "&sendTime=%s", Long.toString( SdkUtils.getCurrentTime( ) ) );
  }

  /**
   * Returns null when the key has no cache entry.
   */
  public
  ResultCallback getCallback( String key )
  {
    ResultCallback callback = null;
    if( responses.containsKey( key ) )
    {
      CachedResponse cacheEntry = (CachedResponse)responses.get( key );
      if( cacheEntry != null )
      {
        callback = cacheEntry.getCallback(  );
      }
    }
    return callback;
  }

  /**
   * Returns null when the key has no entry; if the first attempt failed, the entry holds a copy of
   * the defaults.
   */
  public
  Map            getResponseData( String key )
  {
    Map    data  = null;
    if( responses.containsKey( key ) )
    {
      CachedResponse cacheEntry = (CachedResponse)responses.get( key );
      if( cacheEntry != null )
      {
        data = cacheEntry.getData( );
      }
    }
    return data;
  }

  /**
   * Returns the cached map for the key if one exists. Otherwise it sends a GET only when the
   * config has been received, the SDK is online and the url is non-empty, then blocks for up to
   * REQUEST_TIMEOUT_MILLIS. Any path that yields no cache entry returns defaultData. The callback
   * is kept for retries and is not invoked for the result returned here.
   */
  public
  Map            fetchData( int             startIndex,
                            String          versionString,
                            String          key,
                            String          url,
                            ResultCallback callback )
  {
    Map result = defaultData;
    String logMsg = SdkUtils.mapToString( result );

    try
    {
      if( ((requestManager != null) && (configObject != null)) )
      {
        // The cache lookup below does not depend on canRequest, so cached data is returned even
        // when offline.
        boolean canRequest = configObject.isConfigReceived(  );
        canRequest &= AppSdkHolder.getInstance(  ).isOnline(  );
        if( responses != null )
        {
          if( responses.containsKey( key ) )
          {
            CachedResponse responseData = (CachedResponse)responses.get( key );
            result = responseData.getData(  );
            logMsg = SdkUtils.mapToString( result );
            logger.log( 'I', "(%s) Data request response already available. Use data available (%s)", versionString, logMsg );
          }
          else if( canRequest )
          {
            if( (url != null) && !url.isEmpty() )
            {
              // A fresh lock for each call, shared only with this request's listeners, so
              // concurrent fetches do not wake each other.
              Object lock = new Object(  );
              RetryingRequestListener listener = new RetryingRequestListener( requestManager, name, callback, lock, key, url );
              currentRequest = new MeterRequest(name, listener, REQUEST_TIMEOUT_MILLIS, REQUEST_TIMEOUT_MILLIS, false, logger, requestManager );
              currentRequest.setBody( null );
              currentRequest.setMethod( "GET" );
              // Appended after the listener was built, so the listener keeps the URL without these
              // parameters.
              url += buildSendTimeParam( );
              url += SdkUtils.getUrlSuffix();

              logger.log( 'D', "(%s) Send message: %s", versionString, url );

              requestId = startIndex;
              // Block until the listener has stored a response or the timeout elapses
              synchronized( lock )
              {
                // Setup runs while the lock is held, so a listener on another thread that finishes
                // quickly blocks on the lock until this thread is waiting and cannot notify too
                // early.
                currentRequest.setup(startIndex, url, 21, -1);
                // The wait ends on notify, on timeout, or spuriously. It is skipped when the
                // response was already stored before this point.
                if( !responses.containsKey( key ) )
                {
                  lock.wait( REQUEST_TIMEOUT_MILLIS );
                }
              }

              // After a timeout with no entry, the result stays defaultData; a response that
              // arrives later still lands in the cache for the next call.
              CachedResponse responseData = (CachedResponse)responses.get( key );
              if( responseData != null )
              {
                result = responseData.getData(  );
              }
              else
              {
                logger.log( 'D', "Response is null for key: %s", key );
              }
            }
            else
            {
              logger.log( 'I', "(%s) Failed data request. Empty URL. Use data available (%s)", versionString, logMsg );
            }
          }
          else
          {
            logger.log( 'I', "(%s) Offline. No config file yet received or AppSdk offline. Use data available (%s)", versionString, logMsg );
          }
        }
      }
      else
      {
        logger.logError( LOG_ALERT_ID_REQUEST_FAILURE, 'E', "(%s) Data request aborted. No request manager and/or config objects", versionString );
        result = defaultData;
      }
    }
    catch( InterruptedException ex )
    {
      // Only the wait can throw this, before result is reassigned, so defaultData is returned.
      logger.logException( ex, LOG_ALERT_ID_REQUEST_FAILURE, 'E', "InterruptedException while waiting for response" );
    }
    catch (RuntimeException ex)
    {
      logger.logException( ex, LOG_ALERT_ID_REQUEST_FAILURE, 'E', "RuntimeException occurred. (%s) Data request aborted. Use data available (%s)", versionString, logMsg );
      result = defaultData;
    }
    catch (Exception ex)
    {
      logger.logException( ex, LOG_ALERT_ID_REQUEST_FAILURE, 'E', "Exception occurred. (%s) Data request aborted. Use data available (%s)", versionString, logMsg );
      result = defaultData;
    }
    return result;
  }

  /**
   * Makes the next fetchData for each key send a new request; retries still running can add
   * entries back.
   */
  public
  void           clearCache( )
  {
    responses.clear();
  }

  /**
   * The name appears in log messages and is the request name for each MeterRequest.
   */
  public
  void           setDefaults( String resName, Map data )
  {
    defaultData = data;
    name = resName;
  }

}
