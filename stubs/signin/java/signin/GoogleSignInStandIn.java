/*
 * Stand-in for Google's sign-in (Google Play services' account picker and its token service), which
 * can't be had (test sources). Sign-in services aren't rebuilt: this is a plain stand-in that lets the
 * app's code run. The app's own calls go to the real play-services-auth library: it builds the sign-in
 * intent (SignInHubActivity) and reads the result intent. pick() answers that intent as the picker
 * does when the user picks the account a test names (its e-mail and Google id), cancel() as it does
 * when the user backs out. The shadows, named in @Config(shadows = ...): ShadowGoogleApiClient stands for
 * the client's connection to Play services (connect() connects and tells the client's callbacks; a call
 * run through it, such as the sign-out, succeeds), ShadowGoogleAuthUtil gives the token for an account
 * picked here, derived from the account's id and the asked scope.
 */
package signin;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Bundle;
import android.util.Base64;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static org.robolectric.Shadows.shadowOf;

public final class GoogleSignInStandIn {
    /** The accounts picked on this device: e-mail to Google id. */
    private static final Map<String, String> picked = new HashMap<>();

    private GoogleSignInStandIn() {}

    /** On the sign-in screen that [activity] started, the user picks the Google account [email] whose id is [id]. */
    public static void pick(Activity activity, String email, String id) {
        IntentForResult asked = asked(activity);
        picked.put(email, id);
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, null, email, null, null, null, null,
            System.currentTimeMillis() / 1000 + 3600, id, new HashSet<>());
        Intent result = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
    }

    /** The user backs out of the sign-in screen that [activity] started. */
    public static void cancel(Activity activity) {
        IntentForResult asked = asked(activity);
        Intent result = new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, result);
    }

    /** The sign-in screen that [activity] started last. */
    private static IntentForResult asked(Activity activity) {
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null || asked.intent.getComponent() == null
                || !asked.intent.getComponent().getClassName().equals(SignInHubActivity.class.getName())) {
            throw new IllegalStateException("no Google sign-in was started");
        }
        return asked;
    }

    /** The app's GoogleApiClient (play-services-base's own implementation), its connection to Play services stood in. */
    @Implements(className = "com.google.android.gms.common.api.internal.zabe")
    public static class ShadowGoogleApiClient {
        private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();
        private boolean connected;

        @Implementation
        public void connect() {
            if (connected) return;
            connected = true;
            // connect() always succeeds here and never calls a connection-failed listener as Play
            // services might; callbacks run only once the main looper is idled.
            new Handler(Looper.getMainLooper()).post(() -> {
                for (GoogleApiClient.ConnectionCallbacks c : new ArrayList<>(callbacks)) c.onConnected((Bundle) null);
            });
        }

        @Implementation
        public void connect(int signInMode) {
            connect();
        }

        @Implementation
        public boolean isConnected() {
            return connected;
        }

        @Implementation
        public boolean isConnecting() {
            // Never true here, although callbacks arrive only after the main looper runs.
            return false;
        }

        @Implementation
        public void disconnect() {
            connected = false;
        }

        @Implementation
        public void registerConnectionCallbacks(GoogleApiClient.ConnectionCallbacks c) {
            callbacks.add(c);
        }

        @Implementation
        public void unregisterConnectionCallbacks(GoogleApiClient.ConnectionCallbacks c) {
            callbacks.remove(c);
        }

        /** A call run through the client (the sign-out): done at once, as Play services does it. */
        @Implementation
        @SuppressWarnings({"rawtypes", "unchecked"})
        public BaseImplementation.ApiMethodImpl execute(BaseImplementation.ApiMethodImpl call) {
            if (!connected) throw new IllegalStateException("GoogleApiClient is not connected yet.");
            // Every call is given success, whatever it asks and without reaching Play services.
            call.setResult(Status.RESULT_SUCCESS);
            return call;
        }

        @Implementation
        public void maybeSignOut() {}
    }

    @Implements(GoogleAuthUtil.class)
    public static class ShadowGoogleAuthUtil {
        /** The token of [account] for [scope], when that account was picked on this device. */
        @Implementation
        public static String getToken(Context context, Account account, String scope) throws GoogleAuthException {
            String id = picked.get(account.name);
            // An account that pick() never saw gets this exception.
            if (id == null) throw new GoogleAuthException("BadAuthentication");
            // Id 42 with scope "oauth2:email" gives "42 oauth2:email" in URL-safe Base64 with no
            // line breaks, prefixed "google.", where the real service issues its own tokens.
            return "google." + Base64.encodeToString((id + " " + scope).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
        }

        @Resetter
        public static void reset() {
            picked.clear();
        }
    }
}
