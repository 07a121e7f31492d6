/*
 * Robolectric tests for leaving and keeping the main game activity: the back-key exit dialog,
 * exit-and-restart, play_session heartbeats while the game is in front, the retry dialog after a
 * main-frame load error, the SSL error dialog, and the logo taps that turn on logging. WebView
 * callbacks are driven by calling the activity's WebViewClient directly with hand-built requests
 * and errors, and heartbeats are read back from the events the test game server recorded.
 */
package com.norsalix.legend.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.ui.dialog.PixComDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExitTest extends AppTest {

    @Test
    public void backAsksAndExitsThePage() throws Exception {
        start();
        // Back opens the confirm dialog instead of leaving, and cancelling keeps the activity
        // running.
        device.back();
        device.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PixComDialog);
        device.tap("tv_cancel");
        device.settle();
        assertFalse(device.game().isFinishing());

        device.later(1100);
        device.back();
        device.settle();
        device.tap("tv_sure");
        // The page is told status 0 while the activity is not yet finishing; it is gone only after
        // a further 300 ms and a settle.
        assertEquals("0", reply("sdkExitGameBack").getString("status"));
        assertFalse(device.game().isFinishing());
        device.later(300);
        device.settle();
        assertNull(device.game());
    }

    @Test
    public void exitAndRestartRelaunchesTheApp() throws Exception {
        start();
        device.call("sdkExitGameAndRestart");

        assertEquals("0", reply("sdkExitGameAndRestartBack").getString("status"));
        device.settle();
        // The process is killed and MainActivity is reopened as a new task with exactly these
        // three flags.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(List.of("open MainActivity", "close MainActivity", "open MainActivity"), device.screens);
        int flags = device.game().getIntent().getFlags();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, flags);
    }

    @Test
    public void heartbeatWhileResumed() throws Exception {
        start();
        device.later(1000);
        device.settle();
        // One beat arrives after the first second, with no properties, because no role has been
        // submitted yet.
        assertEquals(1, heartbeats().size());
        assertFalse(heartbeats().get(0).has("properties"));

        // A submitted role is carried in later beats, where roleID 7 shows up as role_id.
        device.call("sdkSubmitRole", "{\"roleID\":\"7\",\"roleName\":\"Ayla\",\"roleLevel\":\"12\","
                + "\"serverId\":\"1\",\"serverName\":\"Coral Bay\",\"payLevel\":\"3\"}");
        device.later(30000);
        device.settle();
        // After 30 more seconds, exactly one more beat has arrived.
        assertEquals(2, heartbeats().size());
        assertEquals("7", heartbeats().get(1).getJSONObject("properties").getString("role_id"));

        device.call("sdkBind");
        device.settle();
        device.later(61000);
        device.settle();
        // With the binding screen over the game, 61 seconds pass with no new beat, so beats stop
        // while the game is not resumed.
        assertEquals(2, heartbeats().size());
    }

    @Test
    public void aMainFrameLoadErrorOffersOneRetry() {
        start();
        WebView webView = device.game().findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "https://game-cdn.example/game/index.html", null);
        // A failed subresource load is ignored; only main-frame errors count.
        client.onReceivedError(webView, request(false), error());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        client.onReceivedError(webView, request(true), error());
        // The main-frame error hides the WebView and shows one retry dialog.
        assertEquals(View.GONE, webView.getVisibility());
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry instanceof PixComDialog && retry.isShowing());
        // A repeated error while the dialog is up does not add a second dialog.
        client.onReceivedError(webView, request(true), error());
        assertSame(retry, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Both buttons reload: cancel gives the first reload, and after a new page start the next
        // error shows the dialog again and confirm gives the second.
        device.tap("tv_cancel");
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        client.onPageStarted(webView, "https://game-cdn.example/game/index.html", null);
        client.onReceivedError(webView, request(true), error());
        device.tap("tv_sure");
        assertEquals(2, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void anSslErrorIsRejected() {
        start();
        WebView webView = device.game().findViewById(R.id.webView);
        List<String> answers = new ArrayList<>();
        // The handler records which answer the app gives to the SSL error.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                answers.add("cancel");
            }

            @Override
            public void proceed() {
                answers.add("proceed");
            }
        }, null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog cannot be cancelled with back, so the user has to answer it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        device.settle();
        // The negative button cancels the load and never proceeds.
        assertEquals(List.of("cancel"), answers);
    }

    @Test
    public void fiveTapsOnTheLogoTurnAllLoggingOnFromTheNextStart() {
        start();
        // The exit dialog holds the logo; it is tapped five times and the dialog is then
        // cancelled.
        device.back();
        device.settle();
        for (int i = 0; i < 5; i++) {
            device.tap("iv_logo");
        }
        device.tap("tv_cancel");
        // The flag is unchanged in this run and is on only after the next start.
        assertFalse(PixParams.allLogEnable);

        device.close();
        start();
        assertTrue(PixParams.allLogEnable);
    }

    private List<JSONObject> heartbeats() {
        List<JSONObject> beats = new ArrayList<>();
        for (JSONObject event : server.events()) {
            // optString gives an empty string for events without a name, so those are skipped.
            if ("play_session".equals(event.optString("#event_name"))) {
                beats.add(event);
            }
        }
        return beats;
    }

    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                // Main-frame requests point at the page and the others at an image on the same
                // host.
                return Uri.parse(mainFrame ? "https://game-cdn.example/game/index.html" : "https://game-cdn.example/game/art.png");
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    private static WebResourceError error() {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                // A host-lookup failure, reported with the matching network error text.
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
    }
}
