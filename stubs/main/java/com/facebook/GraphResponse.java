// Stand-in for the Facebook Android SDK (core): the answer to a Graph request.
package com.facebook;

import org.json.JSONObject;

/**
 * A Graph API answer: a JSON object, or an error message when the request failed.
 */
public class GraphResponse {

    private final JSONObject mJsonObject;
    private final String mError;

    GraphResponse(JSONObject jsonObject, String error) {
        this.mJsonObject = jsonObject;
        this.mError = error;
    }

    public JSONObject getJSONObject() {
        return mJsonObject;
    }

    /**
     * The error message, or null when the request succeeded.
     */
    public String getError() {
        // The real getError returns a FacebookRequestError, not text.
        return mError;
    }

    @Override
    public String toString() {
        return "{Response: " + (mError != null ? "error: " + mError : mJsonObject) + "}";
    }
}
