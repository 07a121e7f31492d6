// Stand-in for the Facebook Android SDK (core): the Graph "me" request, answered from the profile the
// access token carries (no Graph server is reached).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Graph API request. Only "me" requests are supported.
 */
public class GraphRequest {

    /**
     * Receives the JSON object of a Graph answer.
     */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    /**
     * Fields the Graph API returns for "me" when no "fields" parameter is given.
     */
    private static final String DEFAULT_FIELDS = "id,name";

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.mAccessToken = accessToken;
        this.mCallback = callback;
    }

    /**
     * Creates a request for the profile of the token's user.
     */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.mParameters = parameters != null ? parameters : new Bundle();
    }

    /**
     * Runs the request; the callback gets the answer on the main looper.
     */
    public void executeAsync() {
        // This returns nothing, unlike the real executeAsync, which returns the
        // GraphRequestAsyncTask that runs the request.
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = execute();
            if (mCallback != null) {
                mCallback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse execute() {
        if (mAccessToken == null) {
            return new GraphResponse(null, "An active access token must be used to query information about the current user.");
        }
        String fields = mParameters.getString("fields");
        if (fields == null || fields.trim().isEmpty()) {
            fields = DEFAULT_FIELDS;
        }
        JSONObject object = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String name = field.trim();
                String value = profileValue(name);
                if (value != null) {
                    object.put(name, value);
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.toString());
        }
        return new GraphResponse(object, null);
    }

    private String profileValue(String field) {
        switch (field) {
            case "id":
                return mAccessToken.getUserId();
            case "name":
                return mAccessToken.getName();
            case "email":
                return mAccessToken.getEmail();
            case "token_for_business":
                return mAccessToken.getTokenForBusiness();
            default:
                return null;
        }
    }
}
