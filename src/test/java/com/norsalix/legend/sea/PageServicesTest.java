/*
 * Robolectric tests for the services a game page calls: rewarded ads, sharing, opening a browser,
 * customer service, translation, review, language, agreement state and analytics events. Each test
 * starts the app, invokes an entry point by name with device.call, and checks the reply payload.
 * Where relevant it also checks the intents collected in device.outside, the latest toast, tagged
 * log lines or the events the server received. A malformed argument usually gives a toast or no
 * reply at all, rather than an error reply.
 */
package com.norsalix.legend.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.galremex.sdk.ui.dialog.PixServicesDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Native graphics: the legacy Bitmap shadow "decodes" any bytes, so an undecodable image would pass for one. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageServicesTest extends AppTest {

    @Test
    public void aLoadedRewardedAdReportsItsEventsWithTheUserId() throws Exception {
        start();
        device.later(1100);
        device.call("sdkLogin");
        String uid = reply("sdkLoginBack").getString("uid");
        device.later(600);

        device.call("sdkShowRewardedAd", "reward-ad-unit-id");
        device.settle();
        device.later(600);
        device.call("sdkShowRewardedAd");
        device.settle();

        assertEquals(List.of(2, 4, 6, 5, 2, 4, 6, 5), rewardCodes());
        for (JSONObject payload : device.payloads()) {
            if (payload.has("code")) {
                assertEquals(uid, payload.getString("userId"));
            }
        }
    }

    @Test
    public void noAdLoadedAnswersCode1AndStartsANewLoad() throws Exception {
        start();
        device.later(600);
        device.call("sdkShowRewardedAd");
        device.settle();
        device.payloads().clear();

        device.call("sdkShowRewardedAd", "another-unit");
        device.settle();
        device.later(600);
        device.call("sdkShowRewardedAd", "another-unit");
        device.settle();
        assertEquals(List.of(1, 2, 4, 6, 5), rewardCodes());
    }

    @Test
    public void aLinkShareOpensTheChooserWithTheLink() throws Exception {
        start();
        device.call("share", "{\"type\":\"link\",\"urlOrBase64Image\":\"https://game.example/invite\",\"title\":\"Join\"}");

        assertEquals("0", reply("sdkShareBack").getString("status"));
        Intent send = shared();
        assertEquals("https://game.example/invite", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPhotoShareStoresTheImageAndSharesItsUri() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        String image = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        start();
        device.call("share", "{\"type\":\"photo\",\"urlOrBase64Image\":\"" + image + "\"}");

        assertEquals("0", reply("sdkShareBack").getString("status"));
        Uri uri = shared().getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertNotNull(uri);
        assertNotNull(device.top().getContentResolver().openInputStream(uri));
    }

    @Test
    public void aShareWithoutTypeOrImageToasts20000() throws Exception {
        start();
        device.call("share", "{\"type\":\"link\"}");

        assertEquals("0", reply("sdkShareBack").getString("status"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("20000"));
        assertTrue(device.outside.isEmpty());
    }

    @Test
    public void anImageThatDoesNotDecodeToasts20004() throws Exception {
        start();
        device.call("share", "{\"type\":\"photo\",\"urlOrBase64Image\":\"bm90IGFuIGltYWdl\"}");
        device.settle();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("20004"));
        assertTrue(device.outside.isEmpty());
    }

    @Test
    public void anEmptyShareGetsNoReply() {
        start();
        device.call("share", "");
        device.settle();

        assertNull(device.payload("sdkShareBack"));
    }

    @Test
    public void toBrowserOffersTheBrowsersForTheLink() throws Exception {
        start();
        device.later(1100);
        device.call("sdkToBrowser", "https://game.example/news");

        assertEquals("0", reply("sdkToBrowserBack").getString("status"));
        Intent view = chosen(device.outside.get(0));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://game.example/news", view.getDataString());
    }

    @Test
    public void anEmptyLinkToastsAndStillAnswers() throws Exception {
        start();
        device.later(1100);
        device.call("sdkToBrowser", "");

        assertEquals("0", reply("sdkToBrowserBack").getString("status"));
        assertEquals(device.game().getString(com.mc.sdk.R.string.pix_open_browser_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(device.outside.isEmpty());
    }

    @Test
    public void customerServiceDialogOpensTheFourAddresses() throws Exception {
        start();
        device.call("sdkShowCusService");
        assertEquals("0", reply("sdkShowCusServiceBack").getString("status"));
        for (String icon : new String[] {"iv_fb", "iv_me", "iv_q", "iv_email"}) {
            device.tap(icon);
            device.settle();
        }
        assertEquals(server.setting("fbfans"), chosen(device.outside.get(0)).getDataString());
        assertEquals(server.setting("fbmsg"), device.outside.get(1).getDataString());
        assertEquals(server.setting("work_url"), chosen(device.outside.get(2)).getDataString());
        assertEquals("mailto:" + server.setting("email"), device.outside.get(3).getDataString());
        device.tap("tv_sure");

        device.payloads().clear();
        device.call("sdkShowCusService", "any");
        assertEquals("0", reply("sdkShowCusServiceBack").getString("status"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PixServicesDialog && dialog.isShowing());
    }

    @Test
    public void translationAnswersTheTranslatedText() throws Exception {
        start();
        device.later(1100);
        device.call("sdkTranslateForGoogle", "{\"txt\":\"hello\",\"targetLanguage\":\"fr\"}");

        JSONObject back = reply("sdkTranslateForGoogleBack");
        assertEquals("0", back.getString("status"));
        assertEquals("[fr] hello", back.getString("result"));
    }

    @Test
    public void emptyTextIsNotTranslated() throws Exception {
        start();
        device.later(1100);
        device.call("sdkTranslateForGoogle", "{\"txt\":\"\",\"targetLanguage\":\"fr\"}");

        JSONObject back = reply("sdkTranslateForGoogleBack");
        assertEquals("1", back.getString("status"));
        assertEquals("1", back.getString("result"));
    }

    @Test
    public void aTranslationWithoutItsTargetLanguageIsDropped() {
        start();
        device.later(1100);
        device.call("sdkTranslateForGoogle", "{\"txt\":\"hello\"}");
        device.settle();

        assertNull(device.payload("sdkTranslateForGoogleBack"));
    }

    /** The only test that may show the review: the helper's last request time outlives the test. */
    @Test
    public void reviewRunsOnceADay() throws Exception {
        // The second call in the same test must add no log lines under the review tag, because the
        // first request's time blocks another review that day.
        start();
        device.call("sdkShowReview");
        assertEquals("0", reply("sdkShowReviewBack").getString("status"));
        device.settle();
        int logged = ShadowLog.getLogsForTag("ReviewStandIn").size();
        assertTrue(logged > 0);

        device.call("sdkShowReview");
        device.settle();
        assertEquals(logged, ShadowLog.getLogsForTag("ReviewStandIn").size());
    }

    @Test
    public void languageFollowsTheDeviceUntilTheGameSetsOne() throws Exception {
        start();
        String system = Locale.getDefault().getLanguage();
        device.call("sdkGetSysLang");
        assertEquals(system, reply("sdkGetSysLangBack").getString("language"));
        device.call("sdkGetGameLang");
        assertEquals(system, reply("sdkGetGameLangBack").getString("language"));

        device.call("sdkSetGameLang", "kr");
        assertEquals("0", reply("sdkSetGameLangBack").getString("status"));
        assertEquals(Locale.KOREA, device.game().getResources().getConfiguration().getLocales().get(0));
        device.payloads().clear();
        device.call("sdkGetSysLang");
        assertEquals("kr", reply("sdkGetSysLangBack").getString("language"));
        device.call("sdkGetGameLang");
        assertEquals("kr", reply("sdkGetGameLangBack").getString("language"));
    }

    @Test
    public void agreementStateRepliesAsTheCodeSays() throws Exception {
        start();
        device.call("sdkSetXieyiState", "0");
        assertEquals("0", reply("sdkSetXieyiStateBack").getString("status"));
        device.call("sdkGetXieyiState");
        assertEquals("1", reply("sdkGetXieyiStateBack").getString("xieyiValue"));
    }

    @Test
    public void anEventJsonIsLoggedAndReported() throws Exception {
        start();
        device.call("sdkEvent", "{\"eventype\":\"level_up\",\"level\":\"5\",\"note\":\"\"}");
        assertEventReported("level_up", new JSONObject().put("eventype", "level_up").put("level", "5"));
    }

    @Test
    public void aNamedEventIsLoggedAndReported() throws Exception {
        start();
        device.call("sdkEvent", "tutorial_done", "{\"step\":\"3\",\"note\":\"\"}");
        assertEventReported("tutorial_done", new JSONObject().put("step", "3"));
    }

    @Test
    public void anEventThatIsNotJsonOrHasNoTypeIsDropped() {
        start();
        int reported = server.events().size();
        device.call("sdkEvent", "level_up");
        device.call("sdkEvent", "{\"level\":\"5\"}");
        device.settle();

        assertEquals(reported, server.events().size());
    }

    /**
     * Settles first, then requires every one of the three analytics tags to have logged "logEvent
     * name ". The last server event with the name is the one checked. Its properties are compared
     * as strings, so the keys must arrive in the same order as the expected object builds them.
     */
    private void assertEventReported(String name, JSONObject properties) throws Exception {
        device.settle();
        for (String tag : new String[] {"FirebaseAnalytics", "AppEventsLogger", "AppsFlyer"}) {
            assertTrue(tag, ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith("logEvent " + name + " ")));
        }
        JSONObject event = null;
        for (JSONObject received : server.events()) {
            if (name.equals(received.optString("#event_name"))) {
                event = received;
            }
        }
        assertNotNull(event);
        assertEquals("Android", event.getJSONObject("#device").getString("#os"));
        assertFalse(event.getJSONObject("#device").getString("#device_id").isEmpty());
        assertEquals(properties.toString(), event.getJSONObject("properties").toString());
    }

    /**
     * Collects the code of each sdkShowRewardBack payload in arrival order. Every payload must
     * have a type key, or getString throws.
     */
    private List<Integer> rewardCodes() throws Exception {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject payload : device.payloads()) {
            if (payload.getString("type").equals("sdkShowRewardBack")) {
                codes.add(payload.getInt("code"));
            }
        }
        return codes;
    }

    /** The share sheet's chooser and the share intent in it. */
    private Intent shared() {
        // Exactly one intent may have left the app.
        assertEquals(1, device.outside.size());
        Intent send = chosen(device.outside.get(0));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /**
     * Checks that the intent is a chooser and returns the intent wrapped in it as EXTRA_INTENT.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }
}
