/*
 * Stand-in for Facebook Login and the Graph API, which can't be had (test sources). Sign-in services
 * aren't rebuilt: this is a plain stand-in that lets the app's code run. The app's own calls go to the
 * real facebook-login library: LoginManager starts its login screen (FacebookActivity) and reads the
 * result. logIn() answers that screen as Facebook does when the user a test names (a Facebook id and
 * an e-mail) logs in and grants the asked permissions: with an access token derived from the app and
 * the user. ShadowGraphRequestCompanion, named in @Config(shadows = ...), takes the place of Graph's
 * host: a "me" request with a token issued here gives that user's id and, when asked for, the e-mail;
 * any other request gets Graph's error for an unknown path or token.
 */
package signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static org.robolectric.Shadows.shadowOf;

public final class FacebookLoginStandIn {
    /** The users who logged in here, by the access token they got: their Facebook id and e-mail. */
    private static final Map<String, String[]> users = new HashMap<>();

    private FacebookLoginStandIn() {}

    /** On the Facebook login screen that [activity] started, the user [id] with the e-mail [email] logs in. */
    public static void logIn(Activity activity, String id, String email) {
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null || asked.intent.getComponent() == null
                || !asked.intent.getComponent().getClassName().equals(FacebookActivity.class.getName())) {
            throw new IllegalStateException("no Facebook login was started");
        }
        LoginClient.Request request = asked.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        // Derived from the app id and user id alone: app 123 and user 42 always give "123 42",
        // URL-safe Base64, prefixed "facebook."; Facebook issues tokens no client can derive.
        String token = "facebook." + Base64.encodeToString((request.getApplicationId() + " " + id).getBytes(StandardCharsets.UTF_8),
            Base64.NO_WRAP | Base64.URL_SAFE);
        users.put(token, new String[] {id, email});
        AccessToken accessToken = new AccessToken(token, request.getApplicationId(), id, request.getPermissions(), null, null,
            AccessTokenSource.CHROME_CUSTOM_TAB, null, null, null);
        Intent result = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
    }

    @Implements(className = "com.facebook.GraphRequest$Companion")
    public static class ShadowGraphRequestCompanion {
        /** Answers each request of [batch] and runs its callback, as a round trip to Graph would. */
        @Implementation
        public List<GraphResponse> executeBatchAndWait(GraphRequestBatch batch) {
            List<GraphResponse> responses = new ArrayList<>();
            for (GraphRequest request : batch) responses.add(answer(request));
            // Callbacks run on the calling thread before this returns, with no wait on a network
            // round trip.
            GraphRequest.Companion.runCallbacks$facebook_core_release(batch, responses);
            return responses;
        }

        private static GraphResponse answer(GraphRequest request) {
            String[] user = request.getAccessToken() == null ? null : users.get(request.getAccessToken().getToken());
            // Only the "me" path is answered; any other path, or a token that logIn did not issue,
            // gets this one fixed 404 error.
            if (!"me".equals(request.getGraphPath()) || user == null) {
                return new GraphResponse(request, null, new FacebookRequestError(404, "GraphMethodException", "Unknown path or token"));
            }
            try {
                JSONObject me = new JSONObject().put("id", user[0]);
                String fields = request.getParameters().getString("fields", "");
                // Of the requested fields only "email" is filled, so others that Graph would
                // return are left out; an empty fields parameter gives just the id.
                for (String field : fields.split(",")) {
                    if (field.equals("email")) me.put("email", user[1]);
                }
                return new GraphResponse(request, null, me.toString(), me);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Resetter
        public static void reset() {
            users.clear();
        }
    }
}
