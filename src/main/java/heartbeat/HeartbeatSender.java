/*
 * Sends a playback heartbeat to the URL from the preflight response: start schedules an empty POST
 * every 10 seconds on one background thread, and stop cancels it. Each request carries the
 * preflight headers plus access token, user agent, language, an optional bearer token and the
 * playhead position as a timestamp header. The scheduler thread copies the headers map for each
 * request and the main thread writes the timestamp into it, so both lock on the map. An error
 * response with code 552 becomes a FatalPlaybackException passed to the ErrorListener on the main
 * thread; other failures are only logged.
 */
package heartbeat;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.bradatra.api.base.request.model.ApiErrorResponse;
import com.bradatra.api.service.preflight.model.PreFlightResponse;
import com.bradatra.api.utils.LocaleHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import bradatra.sdk.AppLocale;
import bradatra.sdk.Logger;

public final class HeartbeatSender {

    /**
     * Read on the main thread before each heartbeat to fill the timestamp header.
     */
    public final PlayheadProvider playhead;

    public interface PlayheadProvider {
        long getPosition();
    }

    private static final String TAG = "c";

    private static final byte[] EMPTY_BODY = new byte[0];
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final Handler mainHandler;
    /**
     * Shared by the scheduler thread and the main thread; every access in sendHeartbeat locks on
     * this map.
     */
    private final HashMap headers;
    private final OkHttpClient client;
    private final String heartbeatUrl;
    private final ErrorListener errorListener;
    /**
     * A single thread, so two heartbeats are never sent at the same time.
     */
    private final ScheduledExecutorService scheduler;

    /**
     * Non-null only while a repeating heartbeat is scheduled.
     */
    private ScheduledFuture heartbeatTask = null;

    private String withTrailingSlash(String url) {
        //Make sure that the url always ends with a slash
        return url.charAt(url.length() - 1) == '/' ? url : (url + '/');
    }

    public HeartbeatSender(
            PreFlightResponse preflight,
            PlayheadProvider playhead,
            String token, String userAgent,
            ErrorListener errorListener) {

        this.playhead = playhead;
        this.errorListener = errorListener;

        mainHandler = new Handler(Looper.getMainLooper());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(
                AppLocale.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        client = new OkHttpClient.Builder().addInterceptor(loggingInterceptor)
                .build();

        scheduler = Executors.newSingleThreadScheduledExecutor();
        heartbeatUrl = withTrailingSlash(preflight.getHeartbeat());
        headers = preflight.getHeaders();
        // put replaces any preflight header with the same name, so these values win.
        headers.put("Bradatra-AccessToken", token);
        headers.put("User-Agent", userAgent);
        headers.put("Accept-Language", LocaleHelper.formatLocale(AppLocale.getLocale()));

        // sending the authtoken
        if(AppLocale.getAuthToken() != null) {
            // Added only when a token exists; otherwise any Authorization header from preflight
            // stays as it was.
            headers.put("Authorization", "Bearer " + AppLocale.getAuthToken());
        }

        Logger.logDebug(TAG, "Heartbeat: " + heartbeatUrl);
    }

    private void dispatchError(final FatalPlaybackException e) {
        errorListener.onHeartbeatError(e);
    }

    /**
     * Runs on the scheduler thread and blocks on the HTTP call.
     */
    private void sendHeartbeat() {
        Logger.logDebug(TAG, "Post HeartBeat");

        // The timestamp write runs later on the main thread; the copy below does not wait for it,
        // so it holds whichever timestamp was written last.
        Handler handler = new Handler(Looper.getMainLooper());

        // adding the new timestamp
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (headers) {
                    // movePointLeft(3) divides by 1000 and keeps three decimals: 12345 gives
                    // "12.345", 5000 gives "5.000".
                    headers.put("Bradatra-Play-Timestamp", String.valueOf(new BigDecimal(playhead.getPosition()).movePointLeft(3)));
                }
            }
        });

        final Headers requestHeaders;
        synchronized (headers) {
            // Copied under the lock so the request never sees the map halfway through a
            // main-thread write.
            requestHeaders = Headers.of(headers);
        }

        final Request request = new Request.Builder()
                .url(heartbeatUrl)
                .headers(requestHeaders)
                .post(RequestBody.create(OCTET_STREAM, EMPTY_BODY))
                .build();

        // try-with-resources closes the response. Network and parsing errors are logged here and
        // swallowed, so the next scheduled tick still runs.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Logger.logWarning(TAG, "Heartbeat failure: " + response);

                ApiErrorResponse errorResponse = new Gson()
                        .fromJson(response.body().string(), ApiErrorResponse.class);

                // Gson returns null for an empty body, and the error part may be missing; either
                // case is only logged.
                if(errorResponse != null) {
                    if(errorResponse.getError() != null) {
                        // Only this code is reported to the listener.
                        if (552 == errorResponse.getError().getCode()) {
                            final FatalPlaybackException exception = new FatalPlaybackException(errorResponse.getUserMessage());
                            // Posted so the listener runs on the main thread, not the scheduler
                            // thread.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dispatchError(exception);
                                }
                            });

                        }
                    }
                }

            }
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
    }

    /**
     * Calls stop first, so calling start twice leaves a single repeating task.
     */
    public void start() {
        Logger.logDebug(TAG, "Start");
        stop();

        // Zero delay sends the first heartbeat at once. With one thread, a slow send delays the
        // next one instead of overlapping it.
        heartbeatTask = scheduler.scheduleAtFixedRate(() -> sendHeartbeat(), 0, 10, TimeUnit.SECONDS);
    }

    /**
     * Does nothing when no task is scheduled. cancel(true) interrupts a send that is in progress.
     */
    public void stop() {
        if (heartbeatTask != null) {
            Logger.logDebug(TAG, "Stop");
            heartbeatTask.cancel(true);
            heartbeatTask = null;
        }
    }

    public interface ErrorListener {
        void onHeartbeatError(Exception error);
    }

}
