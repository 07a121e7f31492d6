/*
 * Robolectric tests of the SDK's login flows, driven through the game's device and checked against
 * the test server. Each test calls start(), invokes SDK entry points by name with device.call, and
 * reads the answers with reply(...) or payload(...), the server's recorded requests, toasts and
 * the top activity. Saved accounts persist in the application's SharePerUtils preferences and
 * PixSqlite database, so later steps in a test depend on what earlier logins wrote.
 * openLoginScreen reaches the manual login screen in a fixed order: quick login, confirmed logout,
 * then login again.
 */
package com.norsalix.legend.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.galremex.sdk.bean.PixUserBean;
import com.galremex.sdk.db.PixSqlite;
import com.galremex.sdk.ui.PixFindActivity;
import com.galremex.sdk.ui.PixLoginActivity;
import com.galremex.sdk.ui.dialog.PixServicesDialog;
import com.galremex.sdk.utils.MD5;
import com.galremex.sdk.utils.SharePerUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.norsalix.legend.sea.host.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The device and server fields and the start and reply helpers come from AppTest.
 */
public class LoginTest extends AppTest {

    @Test
    public void firstStartLogsInQuicklyAndSavesTheAccount() throws Exception {
        start();
        device.call("sdkLogin");

        JSONObject login = reply("sdkLoginBack");
        // clickGuest "0" marks the automatic login; guestFreePlay expects "1" for the same request
        // once the button is tapped.
        assertEquals("0", server.lastData("quickLoginNew").getString("clickGuest"));
        GameServer.Account guest = server.account(login.getString("username"));
        assertEquals("0", login.getString("status"));
        assertEquals(guest.uid(), login.getString("uid"));
        // Only the session's length is checked, not its content.
        assertEquals(32, login.getString("session").length());
        assertEquals(guest.userName(), SharePerUtils.userName(app()));
        assertEquals(guest.password(), SharePerUtils.userPwd(app()));
        // get(0) requires the new guest to be the first stored user, since nothing was saved
        // before this test.
        assertEquals(guest.userName(), new PixSqlite(app()).getAllUser().get(0).getUserName());
    }

    @Test
    public void laterStartLogsInWithTheSavedAccount() throws Exception {
        start();
        device.call("sdkLogin");
        String name = reply("sdkLoginBack").getString("username");
        device.close();
        start();
        device.call("sdkLogin");

        assertEquals("0", reply("sdkLoginBack").getString("status"));
        assertEquals(name, server.lastData("guestLogin").getString("username"));
        // The password is sent as the MD5 string of the stored plain password, not as the plain
        // text.
        assertEquals(MD5.getMD5String(server.account(name).password()), server.lastData("guestLogin").getString("passwd"));
    }

    @Test
    public void aSavedAccountWithARefusedPasswordEndsOnTheLoginScreen() throws Exception {
        start();
        device.call("sdkLogin");
        String name = reply("sdkLoginBack").getString("username");
        device.close();
        // Only the saved password is replaced; the name stays valid, so the refusal comes from the
        // password alone.
        SharePerUtils.saveAccount(app(), name, "wrong-pw", name);
        start();
        device.call("sdkLogin");
        // settle lets the failed request finish and the login activity start before the top screen
        // is checked.
        device.settle();

        assertTrue(device.top() instanceof PixLoginActivity);
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(device.payload("sdkLoginBack"));
    }

    @Test
    public void accountLoginOnTheLoginScreen() throws Exception {
        // openLoginScreen returns the guest created by the quick login, so the server already
        // knows this name and its password.
        String name = openLoginScreen();
        device.type("et_email", name);
        device.type("et_password", server.account(name).password());
        device.tap("tv_login");

        assertEquals(name, reply("sdkLoginBack").getString("username"));
        device.settle();
        // A successful manual login closes the login screen, which needs a settle to take effect.
        assertFalse(device.top() instanceof PixLoginActivity);
    }

    @Test
    public void accountLoginChecksItsInputAndSendsNothing() {
        openLoginScreen();
        int calls = server.calls().size();
        assertLoginRefused("", "secret1", com.mc.sdk.R.string.pix_zh_null);
        assertLoginRefused("captain", "", com.mc.sdk.R.string.pix_mm_null);
        // A 5-character and an 11-character password both get the length message.
        assertLoginRefused("captain", "12345", com.mc.sdk.R.string.pix_mm_length);
        assertLoginRefused("captain", "12345678901", com.mc.sdk.R.string.pix_mm_length);
        assertEquals(calls, server.calls().size());
    }

    @Test
    public void guestFreePlay() throws Exception {
        // Tapping free play sends the same quickLoginNew request as the first start, now with
        // clickGuest "1".
        openLoginScreen();
        device.tap("ll_freePlay");

        assertEquals("0", reply("sdkLoginBack").getString("status"));
        assertEquals("1", server.lastData("quickLoginNew").getString("clickGuest"));
    }

    @Test
    public void savedAccountsCanBePickedAndDeleted() {
        new PixSqlite(app()).insertData("captain", "secret1", "ACCOUNT");
        openLoginScreen();
        device.tap("fl_option");
        device.later(1100);
        // Picking a row fills both the account and password fields with the stored values.
        row("captain").performClick();
        assertEquals("captain", ((EditText) device.view("et_email")).getText().toString());
        assertEquals("secret1", ((EditText) device.view("et_password")).getText().toString());

        device.tap("fl_option");
        device.later(1100);
        // Deleting goes through the row's iv_del icon and then the tv_sure confirmation; the
        // database changes only after the confirmation.
        row("captain").findViewById(com.mc.sdk.R.id.iv_del).performClick();
        device.tap("tv_sure");
        List<PixUserBean> users = new PixSqlite(app()).getAllUser();
        // One user must remain, the guest from openLoginScreen, and it must not be captain.
        assertEquals(1, users.size());
        assertFalse("captain".equals(users.get(0).getUserName()));
    }

    @Test
    public void closingTheLoginScreenCancelsAndTheServiceDialogComesAndGoes() throws Exception {
        openLoginScreen();
        device.tap("tv_kf");
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service instanceof PixServicesDialog && service.isShowing());
        assertFalse(device.top().findViewById(com.mc.sdk.R.id.ll_content).isShown());
        device.tap("tv_sure");
        assertFalse(service.isShowing());
        assertTrue(device.view("ll_content").isShown());

        device.tap("iv_close");
        assertEquals("1", reply("sdkLoginBack").getString("status"));
    }

    @Test
    public void forgottenPasswordIsResetByMailAndLogsIn() throws Exception {
        String name = openLoginScreen();
        server.bindEmail(name, "sailor@example.com");
        device.tap("tv_forgot");
        device.settle();
        assertTrue(device.top() instanceof PixFindActivity);
        device.type("et_email", "sailor@example.com");
        device.tap("tv_code_resend");
        // The code exists on the server only after the asynchronous send completes, so the test
        // waits for it before settling.
        device.waitFor(() -> server.lastCode("sailor@example.com") != null);
        device.settle();
        assertEquals("resetpass", server.lastData("sendEmailCode").getString("type"));
        // The resend control is disabled once a code has gone out.
        assertFalse(device.view("tv_code_resend").isEnabled());

        device.type("et_code", server.lastCode("sailor@example.com"));
        device.type("et_password", "newpass7");
        device.later(1100);
        device.tap("tv_submit");
        device.settle();
        assertEquals("newpass7", server.account(name).password());
        assertEquals("sailor@example.com", SharePerUtils.userName(app()));
        assertTrue(device.top() instanceof PixLoginActivity);

        // tv_login is tapped without typing anything, so this relies on the returning login screen
        // already holding the mail and the new password.
        device.tap("tv_login");
        assertEquals(name, reply("sdkLoginBack").getString("username"));
    }

    @Test
    public void forgottenPasswordRefusesABadMailAndAWrongCode() {
        String name = openLoginScreen();
        server.bindEmail(name, "sailor@example.com");
        device.tap("tv_forgot");
        device.settle();
        int calls = server.calls().size();
        device.type("et_email", "sailor-at-sea");
        device.tap("tv_code_resend");
        device.settle();
        assertEquals(text(com.mc.sdk.R.string.pix_email_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.calls().size());

        device.type("et_email", "sailor@example.com");
        device.later(1100);
        device.tap("tv_code_resend");
        device.settle();
        // The typed code must differ from the real one: if the real code is "000000" the test
        // types "111111", otherwise it types "000000".
        device.type("et_code", "000000".equals(server.lastCode("sailor@example.com")) ? "111111" : "000000");
        device.type("et_password", "newpass7");
        device.tap("tv_submit");
        device.settle();
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertTrue(device.top() instanceof PixFindActivity);
    }

    @Test
    public void googleLoginSignsInSilentlyAndRegisters() throws Exception {
        openLoginScreen();
        device.tap("ll_google");
        device.later(600);
        device.settle();
        // The result must go to the activity that is on top after the settle, because that
        // activity started the request.
        shadowOf(device.top()).receiveResult(signInRequest(), Activity.RESULT_OK,
                GoogleSignIn.buildSignInResultIntent("g-100", "Gina", "gina@example.com"));

        JSONObject login = reply("sdkLoginBack");
        assertEquals("5", server.lastData("silentLogin").getString("platform"));
        assertEquals(server.accountByOpenId("5", "g-100").userName(), login.getString("username"));
        device.settle();
        assertTrue(registered());
    }

    @Test
    public void facebookLoginSignsInSilentlyAndRegisters() throws Exception {
        openLoginScreen();
        device.tap("ll_facebook");
        device.later(600);
        device.settle();
        shadowOf(device.top()).receiveResult(signInRequest(), Activity.RESULT_OK,
                LoginManager.buildLoginResultIntent("fb-7", "Finn", "finn@example.com", "biz-7"));

        JSONObject login = reply("sdkLoginBack");
        assertEquals("3", server.lastData("silentLogin").getString("platform"));
        assertEquals(server.accountByOpenId("3", "fb-7").userName(), login.getString("username"));
        device.settle();
        assertTrue(registered());
    }

    @Test
    public void aCancelledSignInToastsAndShowsTheScreenAgain() {
        openLoginScreen();
        device.tap("ll_google");
        assertFalse(device.top().findViewById(com.mc.sdk.R.id.ll_content).isShown());
        device.later(600);
        device.settle();
        shadowOf(device.top()).receiveResult(signInRequest(), Activity.RESULT_CANCELED, null);
        device.settle();

        assertEquals(text(com.mc.sdk.R.string.pix_login_google_fail) + "12501", ShadowToast.getTextOfLatestToast());
        assertTrue(device.view("ll_content").isShown());
        assertNull(device.payload("sdkLoginBack"));
    }

    @Test
    public void logoutAsksFirstAndTheNextLoginShowsTheLoginScreen() throws Exception {
        start();
        device.call("sdkLogin");
        reply("sdkLoginBack");
        device.later(1100);
        device.call("sdkLoginOut", "1");
        device.settle();
        device.tap("tv_cancel");
        device.settle();
        assertNull(device.payload("sdkLoginOutBack"));

        device.later(1100);
        device.call("sdkLoginOut", "1");
        device.settle();
        device.tap("tv_sure");
        assertEquals("0", reply("sdkLoginOutBack").getString("status"));
        device.later(1100);
        device.call("sdkLogin");
        device.settle();
        assertTrue(device.top() instanceof PixLoginActivity);
    }

    /** Logs in quickly, logs out, and asks for a login: the login screen shows. Returns the guest's name. */
    private String openLoginScreen() {
        start();
        device.call("sdkLogin");
        device.settle();
        // The guest's name is read from the preferences, which the quick login filled during the
        // first settle.
        String name = SharePerUtils.userName(app());
        device.later(1100);
        device.call("sdkLoginOut", "1");
        device.settle();
        device.tap("tv_sure");
        device.later(1100);
        device.call("sdkLogin");
        device.settle();
        // Clearing the payloads means a caller's later reply or payload lookup sees only answers
        // given after the login screen opened, not the first quick login's sdkLoginBack.
        device.payloads().clear();
        return name;
    }

    /**
     * Both fields are overwritten on each call, so every case starts from only the values it
     * passes. The check compares the latest toast with the resource text.
     */
    private void assertLoginRefused(String name, String password, int message) {
        device.type("et_email", name);
        device.type("et_password", password);
        device.later(1100);
        device.tap("tv_login");
        device.settle();
        assertEquals(text(message), ShadowToast.getTextOfLatestToast());
    }

    /** The saved-accounts list's row of that account. */
    private View row(String name) {
        ViewGroup list = (ViewGroup) device.view("login_username_select_list");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(com.mc.sdk.R.id.tv_item_name);
            if (name.equals(item.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private Intent signInRequest() {
        // The sign-in request is the most recent intent the app sent outside.
        return device.outside.get(device.outside.size() - 1);
    }

    /**
     * True when any event the server received is named sdk_register_success.
     */
    private boolean registered() throws Exception {
        for (JSONObject event : server.events()) {
            if ("sdk_register_success".equals(event.getString("#event_name"))) {
                return true;
            }
        }
        return false;
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(int id) {
        return app().getString(id);
    }
}
