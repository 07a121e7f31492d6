/*
 * Robolectric tests for the account binding screen. Most tests start the app, log in as the
 * device's guest through the page's sdkLogin call, and open the binding screen with sdkBind. They
 * then tap buttons, feed sign-in results back as activity results, and check button states, the
 * test game server's account records and request data, toasts, and the status that closing reports
 * in sdkBindBack. The helpers must run in that order, because binding needs a logged-in guest and
 * server records are looked up by the guest's name.
 */
package com.norsalix.legend.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.galremex.sdk.ui.PixBindActivity;
import com.galremex.sdk.ui.PixBindEmailActivity;
import com.galremex.sdk.widget.ImageTextButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class BindTest extends AppTest {

    @Test
    public void sdkBindShowsEachButtonsState() throws Exception {
        openBindScreen();

        // A guest with no links gets all three buttons enabled, each with its platform background
        // and the bound label hidden.
        assertTrue(device.top() instanceof PixBindActivity);
        assertUnbound("it_google_bind", R.drawable.sdk_bound_gg_btn_bg);
        assertUnbound("it_facebook_bind", R.drawable.sdk_bound_fb_btn_bg);
        assertUnbound("it_email_bind", R.drawable.sdk_bound_yx_btn_bg);
    }

    @Test
    public void aBindButtonMadeInCodeShowsItsBoundState() {
        start();
        ImageTextButton button = new ImageTextButton(device.game());
        // Exercises setBindStateShow outside the screen: the bound state disables the button and
        // shows its state label.
        button.setBindStateShow(true, "google", button);

        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, button.findViewById(R.id.tv_state).getVisibility());
    }

    @Test
    public void theFacebookButtonHidesWhileFacebookIsClosed() throws Exception {
        // Set before start so that the app sees Facebook closed when the screen is built.
        server.setting("fb_isopen", "0");
        openBindScreen();

        assertEquals(View.GONE, device.top().findViewById(R.id.it_facebook_bind).getVisibility());
        assertUnbound("it_google_bind", R.drawable.sdk_bound_gg_btn_bg);
    }

    @Test
    public void googleBindBindsTheAccount() throws Exception {
        String guest = openBindScreen();

        signIn("it_google_bind", GoogleSignIn.buildSignInResultIntent("g-1", "Ann", "ann@example.com"));

        // The server account now carries the Google id from the sign-in result, and closing
        // reports status 0.
        assertEquals("g-1", server.account(guest).googleId());
        assertBound("it_google_bind");
        assertEquals("0", closeBindScreen().getString("status"));
    }

    @Test
    public void facebookBindBindsTheAccount() throws Exception {
        String guest = openBindScreen();

        signIn("it_facebook_bind", LoginManager.buildLoginResultIntent("f-1", "Ann", "ann@example.com", "tfb-1"));

        assertEquals("f-1", server.account(guest).facebookId());
        // The business token from the Facebook result is forwarded in the silentLoginBind request.
        assertEquals("tfb-1", server.lastData("silentLoginBind").getString("token_for_business"));
        assertBound("it_facebook_bind");
        assertEquals("0", closeBindScreen().getString("status"));
    }

    @Test
    public void aRefusedBindToastsAndClosingSendsCancel() throws Exception {
        start();
        // Runs before the guest logs in, so the Google id already belongs to another game account
        // when this guest tries to bind it.
        anotherDeviceSignsInWithGoogle("g-1");
        String guest = login();
        openBindScreenAgain();

        signIn("it_google_bind", GoogleSignIn.buildSignInResultIntent("g-1", "Ann", "ann@example.com"));

        // A refused bind leaves the account and the button unchanged, and closing then reports
        // status 1 instead of 0.
        assertEquals("this Google account is already bound to another game account", ShadowToast.getTextOfLatestToast());
        assertNull(server.account(guest).googleId());
        assertUnbound("it_google_bind", R.drawable.sdk_bound_gg_btn_bg);
        assertEquals("1", closeBindScreen().getString("status"));
    }

    @Test
    public void emailBindBindsTheEmailAndSavesItAsTheAccount() throws Exception {
        String guest = openBindScreen();
        openEmailScreen();

        sendCode("ann@example.com");
        // The code request is tagged as a bind, and the resend view turns disabled and shows 60 s,
        // the first step of a 60-second countdown.
        assertEquals("bindemail", server.lastData("sendEmailCode").getString("type"));
        TextView resend = (TextView) device.view("tv_code_resend");
        assertFalse(resend.isEnabled());
        assertEquals("60 s", resend.getText().toString());

        // Confirming the server-issued code binds the email, closes the email screen and returns
        // to the binding screen with the email button bound.
        confirmCode("ann@example.com");
        assertEquals("ann@example.com", server.account(guest).email());
        assertTrue(device.screens.contains("close PixBindEmailActivity"));
        assertTrue(device.top() instanceof PixBindActivity);
        assertBound("it_email_bind");
        assertEquals("0", closeBindScreen().getString("status"));
    }

    @Test
    public void aLaterLoginWithTheBoundEmailWorks() throws Exception {
        String guest = openBindScreen();
        openEmailScreen();
        sendCode("ann@example.com");
        confirmCode("ann@example.com");
        closeBindScreen();
        // The device is closed and started again, so the next login works without the binding
        // flow.
        device.close();

        start();
        device.later(1100);
        device.call("sdkLogin");

        // Login lands on the same game account, and the guestLogin request now sends the bound
        // email as its user name.
        assertEquals(guest, reply("sdkLoginBack").getString("username"));
        assertEquals("ann@example.com", server.lastData("guestLogin").getString("username"));
    }

    @Test
    public void theEmailScreenChecksItsInput() throws Exception {
        openBindScreen();
        openEmailScreen();

        // A malformed address is rejected with a toast when a code is requested.
        device.type("et_email", "ann.example.com");
        device.tap("tv_code_resend");
        assertEquals(device.top().getString(R.string.pix_email_fail), ShadowToast.getTextOfLatestToast());

        device.type("et_email", "ann@example.com");
        device.tap("btn_confirm_bind");
        // A valid email with no code typed is rejected when confirming.
        assertEquals(device.top().getString(R.string.pix_yzm_null), ShadowToast.getTextOfLatestToast());

        device.settle();
        // Both checks happen on the device, so the server never receives either service.
        assertFalse(server.services().contains("sdk.dungeons.sendEmailCode"));
        assertFalse(server.services().contains("sdk.dungeons.bindEmail"));
    }

    @Test
    public void theServicePanelOpensFansMessengerServiceAndMailOnBothScreens() throws Exception {
        openBindScreen();
        assertServicePanel();

        openEmailScreen();
        assertTrue(device.top() instanceof PixBindEmailActivity);
        // Cleared so that the four intents from the email screen are read from index 0 again.
        device.outside.clear();
        assertServicePanel();
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app, logs in as the device's guest and opens the binding screen; answers the guest's name. */
    private String openBindScreen() throws Exception {
        start();
        String guest = login();
        openBindScreenAgain();
        return guest;
    }

    private String login() throws Exception {
        device.later(1100);
        device.call("sdkLogin");
        // The user name from the page's reply is the key that later server lookups use.
        return reply("sdkLoginBack").getString("username");
    }

    private void openBindScreenAgain() {
        device.later(1100);
        device.call("sdkBind");
        device.settle();
    }

    /** Taps a sign-in button and hands back the sign-in screen's result. */
    private void signIn(String button, Intent result) {
        device.later(1100);
        device.tap(button);
        device.later(600);
        device.settle();
        // The sign-in screen was the last intent sent out of the app; receiveResult needs that
        // same intent to route the result to the activity that asked for it.
        Intent request = device.outside.get(device.outside.size() - 1);
        shadowOf(device.top()).receiveResult(request, Activity.RESULT_OK, result);
        device.settle();
    }

    private void openEmailScreen() {
        device.later(1100);
        device.tap("it_email_bind");
        device.settle();
    }

    private void sendCode(String email) {
        device.type("et_email", email);
        device.tap("tv_code_resend");
        device.settle();
    }

    private void confirmCode(String email) {
        // Types whatever code the server last issued for the address, so no code is fixed in the
        // test.
        device.type("et_code", server.lastCode(email));
        device.tap("btn_confirm_bind");
        device.settle();
    }

    private JSONObject closeBindScreen() {
        device.tap("img_close");
        device.settle();
        // Closing the screen is what sends the page its sdkBindBack reply.
        return reply("sdkBindBack");
    }

    private void assertBound(String button) {
        View view = device.view(button);
        assertFalse(view.isEnabled());
        // Every bound button uses the same background, whatever its platform.
        assertEquals(R.drawable.sdk_bound_btn_bg, backgroundOf(view));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_state).getVisibility());
    }

    private void assertUnbound(String button, int platformBackground) {
        View view = device.view(button);
        assertTrue(view.isEnabled());
        assertEquals(platformBackground, backgroundOf(view));
        assertEquals(View.GONE, view.findViewById(R.id.tv_state).getVisibility());
    }

    private static int backgroundOf(View button) {
        // Compares backgrounds by the drawable resource they were inflated from, as Robolectric
        // records it.
        return shadowOf(button.findViewById(R.id.rl_bind_btn).getBackground()).getCreatedFromResId();
    }

    /** Taps the four service icons and checks the intents for the other apps, with the addresses from initsdk. */
    private void assertServicePanel() {
        // Opens the panel once; each icon tap is then expected to send exactly one intent to
        // another app, in tap order.
        device.tap("iv_service");
        for (String icon : new String[] {"iv_fb", "iv_me", "iv_q", "iv_email"}) {
            device.tap(icon);
            device.settle();
        }

        assertEquals(4, device.outside.size());
        // Fans and the work page go through a browser chooser, Messenger gets a plain view intent,
        // and mail is a mailto send; the addresses come from the server's settings.
        assertChooserFor(server.setting("fbfans"), device.outside.get(0));
        assertEquals(Intent.ACTION_VIEW, device.outside.get(1).getAction());
        assertEquals(server.setting("fbmsg"), device.outside.get(1).getDataString());
        assertChooserFor(server.setting("work_url"), device.outside.get(2));
        assertEquals(Intent.ACTION_SENDTO, device.outside.get(3).getAction());
        assertEquals("mailto:" + server.setting("email"), device.outside.get(3).getDataString());
    }

    private static void assertChooserFor(String url, Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real view intent, so the URL check reads the inner one.
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        assertEquals(url, target.getDataString());
    }

    /** Another device's player signs in with this Google account, which makes a game account bound to it. */
    private void anotherDeviceSignsInWithGoogle(String openId) throws Exception {
        // Uses a different device id, so the resulting game account is not this device's guest.
        String data = new JSONObject().put("udid", "another-device").put("platform", "5").put("openId", openId).toString();
        // Posts straight to the server as a form body, the service name plus URL-encoded JSON
        // data, without going through the app.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl()).openConnection();
        // Writing a request body makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("service=sdk.dungeons.silentLogin&data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the status completes the request; closing the stream then ends the exchange.
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }
}
