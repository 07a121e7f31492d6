// The page's side of the WebView under Robolectric: records every sdkCallback reply the app loads.
package com.norsalix.legend.sea.host;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@Implements(WebView.class)
public class PageWebView extends ShadowWebView {

    private static final String CALLBACK = "javascript:sdkCallback(";

    /** Every payload the page received, in order. */
    public static final List<JSONObject> PAYLOADS = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        // Unlike the plain shadow, a sdkCallback URL whose argument isn't a quoted JSON object
        // throws after the load.
        if (url.startsWith(CALLBACK) && url.endsWith(")")) {
            try {
                String json = (String) new JSONTokener(url.substring(CALLBACK.length(), url.length() - 1)).nextValue();
                PAYLOADS.add(new JSONObject(json));
            } catch (JSONException e) {
                throw new IllegalStateException("page cannot read " + url, e);
            }
        }
    }
}
