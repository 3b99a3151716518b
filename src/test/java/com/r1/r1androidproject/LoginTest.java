/*
 * Tests Login and each path through the login dialogs against SdkApiServer. The paths are the
 * quick guest route, account login, registration, password change and recovery, Facebook and
 * Google sign-in answered through activity results, and the terms and privacy pages. Each test
 * launches a fresh Harness and drives views by id name. It checks the recorded requests, the
 * toasts, Unity's OnLoginSuccess message, the accounts AccountStore saved and the token kept in
 * SpUtil. Tests that need the account dialog first log in a guest whose session has already
 * expired, so the next Login offers the routes instead of refreshing a token.
 */
package com.r1.r1androidproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribeza.rvfvbkbvvx.ssnytstatic.SpUtil;
import com.sdk.login.entity.Account;
import com.sdk.login.util.AccountStore;
import com.sdk.login.util.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Login() and every route of the login dialogs, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The four routes of the login dialog; each is refused with the agreement toast while the
     * protocol box is unticked.
     */
    private static final String[] ROUTES = {"lzagn_login_quick_ll", "lzagn_login_facebook_ll", "lzagn_login_google_ll", "lzagn_login_platform_ll"};
    private Harness h;

    @After
    public void tearDown() {
        if (h != null) h.stop();
    }

    /** Unity got OnLoginSuccess for that user with the token the SDK stored last. */
    private void assertLoggedIn(String uid, String isNew) {
        // The token is read under the literal key yxutlLoginTokenKey; with the empty default, a
        // missing token only matches a message whose token field is empty.
        String token = (String) SpUtil.get(h.activity, "yxutlLoginTokenKey", "");
        assertTrue(h.unity().contains("{\"method\":\"OnLoginSuccess\",\"value\":{\"uid\":\"" + uid + "\",\"isNewUser\":\"" + isNew
                + "\",\"token\":\"" + token + "\"}}"));
        assertTrue(AppManager.getInstance().isHasDeviceBound());
    }

    /** The sign-up method of each registration reported to analytics. */
    private static List<String> registrations() {
        List<String> out = new ArrayList<>();
        for (Pair<String, Bundle> e : FirebaseAnalytics.loggedEvents) {
            // Only complete_registration events count; e.g. a single guest registration yields
            // ["Platform"].
            if (e.first.equals("complete_registration")) out.add(e.second.getString("sign_upMethod"));
        }
        return out;
    }

    /** Opens the login dialog, ticks its protocol box and takes a route. */
    private void route(String id) throws Exception {
        h.call("Login");
        // Clicks the box without checking it first, unlike Harness.guestLogin, so it relies on
        // each freshly opened login dialog showing it unticked.
        h.click("lzagn_common_protocol_acb");
        h.click(id);
    }

    /** A guest login; returns the account it saved. */
    private Account guest() throws Exception {
        route("lzagn_login_quick_ll");
        // Index 0 holds the account saved last, so repeated calls return each new guest in turn.
        h.await("sdk/register");
        return AccountStore.loadAccounts(h.activity).get(0);
    }

    /** Launches the app and logs a guest in whose session has already expired; returns the guest. */
    private Account expiredGuest() throws Exception {
        h = Harness.launch();
        // A negative tokenLife yields a session that has already expired. It goes back to 3600
        // right after, so only this guest's session is expired.
        h.server.tokenLife = -60;
        Account a = guest();
        h.server.tokenLife = 3600;
        return a;
    }

    /** The account dialog with the box ticked, as a player with an expired session reaches it. */
    private void accountDialog() throws Exception {
        // The platform route opens the account dialog, which has its own unticked protocol box;
        // the second click ticks that one.
        route("lzagn_login_platform_ll");
        h.click("lzagn_common_protocol_acb");
    }

    @Test
    public void guestQuickLoginNeedsTheBoxThenRegistersOnChannel4() throws Exception {
        h = Harness.launch();
        h.call("Login");
        // Each of the four clicks must yield exactly one agreement toast, in order, with no
        // request, started activity or account dialog.
        for (String r : ROUTES) h.click(r);
        assertEquals(Collections.nCopies(4, h.string("slmmrvd_please_aggre")), h.newToasts());
        assertNull(h.server.last("sdk/getNameByDevice"));
        assertTrue(h.started().isEmpty());
        assertNull(h.find("lzagn_platformlogin_login_btn"));

        h.click("lzagn_common_protocol_acb");
        h.click("lzagn_login_quick_ll");
        Map<String, String> reg = h.await("sdk/register");
        assertNotNull(h.server.last("sdk/getNameByDevice"));
        assertEquals("4", reg.get("channel_id"));
        // A guest name is guest plus six digits, and the password is six digits not starting with
        // 0, sent twice; e.g. guest048213 with 731905.
        assertTrue(reg.get("name").matches("guest[0-9]{6}"));
        assertTrue(reg.get("password").matches("[1-9][0-9]{5}"));
        assertEquals(reg.get("password"), reg.get("password_2"));
        // Waits for sdk/androidComment; the checks after it expect sdk/levitationBall already
        // received and the returned token stored.
        Map<String, String> done = h.await("sdk/androidComment");
        assertNotNull(h.server.last("sdk/levitationBall"));
        assertEquals(done.get("token"), SpUtil.get(h.activity, "yxutlLoginTokenKey", ""));
        assertLoggedIn(done.get("user_id"), "false");
        Account saved = AccountStore.loadAccounts(h.activity).get(0);
        assertEquals(Arrays.asList(done.get("user_id"), reg.get("name"), reg.get("password")),
                Arrays.asList(saved.getUserId(), saved.getAccount(), saved.getPassword()));
        assertEquals(reg.get("name"), h.text("lzagn_successlogin_uname_tv"));
        assertNull(h.find("lzagn_login_quick_ll"));
        assertEquals(List.of("Platform"), registrations());
    }

    @Test
    public void loginWithStoredTokenRefreshesElseShowsDialog() throws Exception {
        h = Harness.launch();
        Account a = guest();
        String token = (String) SpUtil.get(h.activity, "yxutlLoginTokenKey", "");
        h.call("Login");
        // A stored, unexpired token makes Login send sdk/refreshToken with that token and the user
        // id instead of showing the routes.
        Map<String, String> refresh = h.await("sdk/refreshToken");
        assertEquals(Arrays.asList(token, a.getUserId()), Arrays.asList(refresh.get("token"), refresh.get("user_id")));
        assertNull(h.find("lzagn_login_quick_ll"));
        String fresh = (String) SpUtil.get(h.activity, "yxutlLoginTokenKey", "");
        assertFalse(fresh.equals(token));
        assertLoggedIn(a.getUserId(), "false");

        // The session runs out: the cache is cleared and the four routes are offered.
        SpUtil.put(h.activity, "yxutlLoginTokenExpireKey", System.currentTimeMillis() / 1000 - 1);
        h.call("Login");
        // assertSame holds only if no new sdk/refreshToken request was recorded, since last()
        // still returns the same map object.
        assertSame(refresh, h.server.last("sdk/refreshToken"));
        assertEquals("", SpUtil.get(h.activity, "yxutlLoginTokenKey", "x"));
        for (String r : ROUTES) assertNotNull(r, h.find(r));
        assertNotNull(h.find("lzagn_common_agreement_tv"));
    }

    @Test
    public void accountLoginChecksInputAndShowsServerRefusal() throws Exception {
        Account a = expiredGuest();
        route("lzagn_login_platform_ll");
        // The account dialog opens filled with the saved guest's account and password.
        assertEquals(a.getAccount(), h.text("lzagn_platformlogin_account_et"));
        assertEquals(a.getPassword(), h.text("lzagn_platformlogin_password_et"));
        h.newToasts();
        // Each case types account and password, clicks login and expects one toast, in the
        // dialog's order of checks. The first case fails only on the unticked box, which the loop
        // ticks right after. Then come an empty account, an empty password and a three-letter
        // account. Last is " 1234 ", which is too short once trimmed.
        String[][] cases = {{a.getAccount(), a.getPassword(), "slmmrvd_please_aggre"}, {"", "x", "slmmrvd_login_account_null"},
                {"abc", "", "slmmrvd_login_psd_null"}, {"abc", "123456", "slmmrvd_login_account_less6"},
                {a.getAccount(), " 1234 ", "slmmrvd_login_psd_less6"}};
        for (String[] c : cases) {
            h.type("lzagn_platformlogin_account_et", c[0]);
            h.type("lzagn_platformlogin_password_et", c[1]);
            h.click("lzagn_platformlogin_login_btn");
            assertEquals(Arrays.asList(h.string(c[2])), h.newToasts());
            if (c[2].endsWith("aggre")) h.click("lzagn_common_protocol_acb");
        }
        // None of the refused cases reached the server.
        assertNull(h.server.last("sdk/login"));
        // The account field still holds the saved account typed by the last case.
        h.type("lzagn_platformlogin_password_et", "wrong1");
        h.click("lzagn_platformlogin_login_btn");
        h.await("sdk/login");
        // The server's refusal text is shown unchanged as a toast.
        assertEquals(Arrays.asList("wrong password"), h.newToasts());
        h.type("lzagn_platformlogin_password_et", a.getPassword());
        h.click("lzagn_platformlogin_login_btn");
        // No await is needed because click() settles until the request is recorded; account logins
        // go out on channel 3.
        Map<String, String> sent = h.server.last("sdk/login");
        assertEquals(Arrays.asList(a.getAccount(), a.getPassword(), "3"), Arrays.asList(sent.get("name"), sent.get("password"), sent.get("channel_id")));
        assertLoggedIn(a.getUserId(), "false");
        assertNull(h.find("lzagn_platformlogin_login_btn"));
    }

    @Test
    public void savedAccountsPopupFillsAndDeletes() throws Exception {
        h = Harness.launch();
        // Both guests get expired sessions, so every Login opens the dialog rather than refreshing
        // a token.
        h.server.tokenLife = -60;
        Account first = guest();
        Account second = guest();
        route("lzagn_login_platform_ll");
        assertEquals(second.getAccount(), h.text("lzagn_platformlogin_account_et"));
        h.click("lzagn_platformlogin_accountdown_iv");
        ListView list = (ListView) h.find("lzagn_select_account_lv");
        // Row 1 holds the older first guest; row 0 holds the newest.
        list.performItemClick(list.getChildAt(1), 1, 1);
        h.settle();
        assertNull(h.find("lzagn_select_account_lv"));
        assertEquals(first.getAccount(), h.text("lzagn_platformlogin_account_et"));
        assertEquals(first.getPassword(), h.text("lzagn_platformlogin_password_et"));

        h.click("lzagn_platformlogin_accountdown_iv");
        ((ListView) h.find("lzagn_select_account_lv")).getChildAt(1).findViewById(h.id("lzagn_select_account_item_delete_iv")).performClick();
        h.settle();
        List<Account> left = AccountStore.loadAccounts(h.activity);
        assertEquals(1, left.size());
        assertEquals(second.getAccount(), left.get(0).getAccount());
        assertEquals(second.getAccount(), h.text("lzagn_platformlogin_account_et"));
        assertEquals(second.getPassword(), h.text("lzagn_platformlogin_password_et"));
        assertNull(h.find("lzagn_select_account_lv"));

        // After the account-update broadcast, a picked row fills in the account it shows.
        Account third = new Account();
        third.setUserId("999");
        third.setAccount("player03");
        third.setPassword("secret3");
        AccountStore.saveAccount(h.activity, third);
        // Sends the account-update broadcast with its action repeated as the msg extra.
        h.activity.sendBroadcast(new Intent("com.updata.login.accountpw").putExtra("msg", "com.updata.login.accountpw"));
        h.settle();
        h.click("lzagn_platformlogin_accountdown_iv");
        list = (ListView) h.find("lzagn_select_account_lv");
        // Reads row 0's text before the click, because the field is compared with what the row
        // shows rather than with a fixed account.
        String shown = ((TextView) list.getChildAt(0).findViewById(h.id("lzagn_select_account_item_tv"))).getText().toString();
        list.performItemClick(list.getChildAt(0), 0, 0);
        h.settle();
        assertEquals(shown, h.text("lzagn_platformlogin_account_et"));
    }

    @Test
    public void registerChecksInputThenRegistersOnChannel3() throws Exception {
        h = Harness.launch();
        accountDialog();
        // The register dialog has its own unticked protocol box, so the first submit below only
        // toasts the agreement text.
        h.click("lzagn_platformlogin_regist_btn");
        h.newToasts();
        h.type("lzagn_register_account_et", "player01");
        h.type("lzagn_register_password_et", "secret1");
        h.click("lzagn_register_entergame_btn");
        h.click("lzagn_common_protocol_acb");
        // A five-character password gives the too-short toast.
        h.type("lzagn_register_password_et", "12345");
        h.click("lzagn_register_entergame_btn");
        assertEquals(Arrays.asList(h.string("slmmrvd_please_aggre"), h.string("slmmrvd_login_psd_less6")), h.newToasts());
        assertNull(h.server.last("sdk/register"));
        h.type("lzagn_register_password_et", "secret1");
        h.click("lzagn_register_entergame_btn");
        Map<String, String> reg = h.await("sdk/register");
        // Registered accounts use channel 3, where guests use 4.
        assertEquals(Arrays.asList("player01", "secret1", "3"), Arrays.asList(reg.get("name"), reg.get("password"), reg.get("channel_id")));
        Map<String, String> after = h.await("sdk/androidComment");
        assertLoggedIn(after.get("user_id"), "false");
        assertEquals("player01", AccountStore.loadAccounts(h.activity).get(0).getAccount());
        assertNull(h.find("lzagn_register_entergame_btn"));
    }

    @Test
    public void changePasswordChecksInOrderThenLogsInWithTheNewOne() throws Exception {
        Account a = expiredGuest();
        accountDialog();
        // Keeps the account dialog's password field to check later that the new password is
        // written back into it.
        EditText savedPassword = (EditText) h.find("lzagn_platformlogin_password_et");
        h.click("lzagn_platformlogin_changepwd");
        // The cases follow the dialog's order of checks: account, old, new and repeated new
        // password, mismatch, account length under six, then password length. E.g. abc with
        // matching new passwords of 2 gives the account-length toast. The last case fails on the
        // one-character old password.
        String[][] cases = {{"", "", "", "", "slmmrvd_pinputaccount_str"}, {"abc", "", "", "", "slmmrvd_pinputoldpwd_str"},
                {"abc", "1", "", "", "slmmrvd_pinputnewpwd_str"}, {"abc", "1", "2", "", "slmmrvd_pinputwonewpwd_str"},
                {"abc", "1", "newpass1", "newpass2", "slmmrvd_differentpwd_str"}, {"abc", "1", "2", "2", "slmmrvd_login_account_less6"},
                {a.getAccount(), "1", "newpass1", "newpass1", "slmmrvd_login_psd_less6"}};
        h.newToasts();
        for (String[] c : cases) {
            enterPasswords(c);
            assertEquals(Arrays.asList(h.string(c[4])), h.newToasts());
        }
        assertNull(h.server.last("sdk/changePwdBeforeLogin"));
        // A wrong old password passes the local checks, reaches the server, and its refusal shows
        // as a toast.
        enterPasswords(a.getAccount(), "wrong99", "newpass1", "newpass1");
        h.await("sdk/changePwdBeforeLogin");
        assertEquals(Arrays.asList("wrong password"), h.newToasts());
        enterPasswords(a.getAccount(), a.getPassword(), "newpass1", "newpass1");
        Map<String, String> sent = h.server.last("sdk/changePwdBeforeLogin");
        assertEquals(Arrays.asList(a.getPassword(), "newpass1"), Arrays.asList(sent.get("old_password"), sent.get("new_password")));
        assertLoggedIn(a.getUserId(), "false");
        assertEquals("newpass1", AccountStore.loadAccounts(h.activity).get(0).getPassword());
        assertEquals("newpass1", savedPassword.getText().toString());
        assertNull(h.find("lzagn_changepsw_confirm_iv"));
    }

    /**
     * Fills the four change-password fields in order from c, then submits; c must hold at least
     * four entries.
     */
    private void enterPasswords(String... c) {
        String[] ids = {"account", "oldpassword", "newpassword", "renewpassword"};
        for (int i = 0; i < 4; i++) h.type("lzagn_changepsw_" + ids[i] + "_et", c[i]);
        h.click("lzagn_changepsw_confirm_iv");
    }

    @Test
    public void findPasswordMailsACodeThenResetsAndLogsIn() throws Exception {
        Account a = expiredGuest();
        accountDialog();
        h.click("lzagn_platformlogin_forgetpwd");
        h.click("lzagn_findpsw_tip_tv");
        Intent service = h.started().get(0);
        assertEquals("com.sdk.login.activity.CustomServerActivity", service.getComponent().getClassName());
        assertEquals(AppManager.getInstance().getPayConfig().getSupport() + "&token=" + SpUtil.get(h.activity, "yxutlLoginTokenKey", ""),
                service.getStringExtra("url"));

        h.newToasts();
        // Three refused attempts in order: send with no account, send with an invalid email, reset
        // with no code; none reaches the server.
        h.click("lzagn_findpsw_emailcode_send_btn");
        h.type("lzagn_findpsw_account_et", a.getAccount());
        h.type("lzagn_findpsw_email_et", "not-an-email");
        h.click("lzagn_findpsw_emailcode_send_btn");
        h.type("lzagn_findpsw_email_et", "me@example.com");
        h.click("lzagn_findpsw_password_btn");
        assertEquals(Arrays.asList(h.string("slmmrvd_login_account_null"), h.string("slmmrvd_emailerror_str"), h.string("slmmrvd_code_null")), h.newToasts());
        assertNull(h.server.last("sdk/findPwdSendEmail"));

        h.click("lzagn_findpsw_emailcode_send_btn");
        assertEquals("me@example.com", h.await("sdk/findPwdSendEmail").get("email"));
        View send = h.find("lzagn_findpsw_emailcode_send_btn");
        // After a send, the button shows 60S, is not clickable and has grey text 0xFF999999. Sixty
        // seconds later it shows its label again, is clickable and has white text.
        assertEquals("60S", h.text("lzagn_findpsw_emailcode_send_btn"));
        assertFalse(send.isClickable());
        assertEquals(0xFF999999, ((android.widget.TextView) send).getCurrentTextColor());
        // idleFor advances Robolectric's clock for the main looper, so no real minute passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(h.string("slmmrvd_pinputsend_str"), h.text("lzagn_findpsw_emailcode_send_btn"));
        assertTrue(send.isClickable());
        assertEquals(0xFFFFFFFF, ((android.widget.TextView) send).getCurrentTextColor());

        // The code typed is the one the server last mailed, as the player would read it.
        h.type("lzagn_findpsw_emailcode_et", h.server.lastMailedCode());
        h.type("lzagn_findpsw_password_et", "brandnew1");
        h.click("lzagn_findpsw_password_btn");
        Map<String, String> reset = h.server.last("user/resetPwd");
        assertEquals(Arrays.asList(a.getAccount(), h.server.lastMailedCode(), "brandnew1"),
                Arrays.asList(reset.get("name"), reset.get("verify_value"), reset.get("pwd_new")));
        // After the reset, a login with the new password follows without another click.
        Map<String, String> login = h.await("sdk/login");
        assertEquals(Arrays.asList(a.getAccount(), "brandnew1"), Arrays.asList(login.get("name"), login.get("password")));
        assertLoggedIn(a.getUserId(), "false");
        assertEquals("brandnew1", AccountStore.loadAccounts(h.activity).get(0).getPassword());
        assertNull(h.find("lzagn_findpsw_password_btn"));
    }

    @Test
    public void facebookLoginThroughActivityResult() throws Exception {
        h = Harness.launch();
        route("lzagn_login_facebook_ll");
        // The route starts FacebookActivity for a result, which answer() replies to.
        assertEquals("com.facebook.FacebookActivity", h.started().get(0).getComponent().getClassName());
        // A cancel leaves the login dialog up, so the route can be clicked again.
        h.answer(Activity.RESULT_CANCELED, null);
        h.click("lzagn_login_facebook_ll");
        h.answer(Activity.RESULT_OK, new Intent());
        // An OK result without user data reports facebook_login to sdk/getAndroidError and signs
        // nothing in.
        assertEquals("facebook_login", h.await("sdk/getAndroidError").get("error"));
        assertNull(h.server.last("sdk/tokensignin"));
        assertFalse(AppManager.getInstance().isHasDeviceBound());

        h.click("lzagn_login_facebook_ll");
        h.answer(Activity.RESULT_OK, new Intent().putExtra("user_id", "fb77").putExtra("token", "fbtok").putExtra("name", "Ann Fb"));
        Map<String, String> in = h.await("sdk/tokensignin");
        // Facebook signs in on channel 2, with user_info holding the id as JSON, and the user is
        // reported as new.
        assertEquals(Arrays.asList("2", "fbtok", "{\"id\":\"fb77\"}", "Ann Fb"),
                Arrays.asList(in.get("channel_id"), in.get("id_token"), in.get("user_info"), in.get("name")));
        Map<String, String> after = h.await("sdk/androidComment");
        assertLoggedIn(after.get("user_id"), "true");
    }

    @Test
    public void googleLoginThroughActivityResult() throws Exception {
        h = Harness.launch();
        route("lzagn_login_google_ll");
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", h.started().get(0).getComponent().getClassName());
        // Unlike Facebook, a Google cancel already reports google_login as an error.
        h.answer(Activity.RESULT_CANCELED, new Intent());
        assertEquals("google_login", h.await("sdk/getAndroidError").get("error"));
        assertNull(h.server.last("sdk/tokensignin"));
        assertFalse(AppManager.getInstance().isHasDeviceBound());

        h.click("lzagn_login_google_ll");
        h.answer(Activity.RESULT_OK, new Intent().putExtra("id", "g1").putExtra("email", "g@example.com").putExtra("token", "gtok").putExtra("name", "Gee"));
        Map<String, String> in = h.await("sdk/tokensignin");
        // Google signs in on channel 1 and sends the email rather than user_info.
        assertEquals(Arrays.asList("1", "gtok", "g@example.com"), Arrays.asList(in.get("channel_id"), in.get("id_token"), in.get("email")));
        Map<String, String> after = h.await("sdk/androidComment");
        assertLoggedIn(after.get("user_id"), "true");
        assertNull(h.find("lzagn_login_google_ll"));
        // A Google login also leads to an sdk/upPushData request.
        assertNotNull(h.await("sdk/upPushData"));
    }

    @Test
    public void termsAndPrivacyLinksLoadTheStoredUrls() throws Exception {
        h = Harness.launch();
        h.call("Login");
        h.click("lzagn_common_agreement_tv");
        WebView page = (WebView) h.find("lzagn_bigtext_content_wv");
        // The terms link loads the pay config's service url into the big-text dialog's WebView.
        assertEquals(AppManager.getInstance().getPayConfig().getService(), shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/terms"));
        ((DialogFragment) h.activity.getFragmentManager().findFragmentByTag("qecrnBigTextDialog")).getDialog().cancel();
        h.settle();
        assertNull(h.find("lzagn_bigtext_content_wv"));
        h.click("lzagn_common_privacyp_tv");
        // The privacy link opens the same dialog with a url ending in /privacy.
        assertTrue(shadowOf((WebView) h.find("lzagn_bigtext_content_wv")).getLastLoadedUrl().endsWith("/privacy"));
    }
}
