/*
 * Runs the SDK under Robolectric through a Harness and checks the game-facing calls before login,
 * after login and after logout. Each test launches a fresh Harness, makes calls by name and clicks
 * views by resource name. It then inspects the requests the server received, the toasts, the Unity
 * messages and the stored preferences. The stored token ties the tests together: login stores it,
 * reports and binds send it, binds replace it and logout clears it.
 */
package com.r1.r1androidproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.facebook.AccessToken;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribeza.jikguvadiwwk.cjahdOrderSyn.OrderBaseInfo;
import com.pribeza.jikguvadiwwk.cjahdOrderSyn.SupplementManager;
import com.pribeza.rvfvbkbvvx.ssnytstatic.CryptoUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.SpUtil;
import com.sdk.login.util.ConfigKeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Logout, binding, binding check, reports, events and exit, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {

    /**
     * The toast text that every gated call shows while no one is logged in.
     */
    private static final String LOGIN_FIRST = "Please log in first";
    private Harness h;

    /**
     * Stops the harness after each test. The null check covers a test that failed before launch.
     */
    @After
    public void tearDown() {
        if (h != null) h.stop();
    }
    /**
     * The stored login token, or "" when none is saved.
     */
    private String token() {
        return (String) SpUtil.get(h.activity, ConfigKeys.loginTokenKey, "");
    }

    /**
     * extras holds key, value pairs, so an odd count makes extras[k + 1] throw. The Intent is the
     * result handed to the pending third-party sign-in.
     */
    private void signIn(int result, String... extras) {
        Intent i = new Intent();
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        h.answer(result, i);
    }

    @Test
    public void gatedCallsOnlyToastBeforeLogin() throws Exception {
        h = Harness.launch();
        int sent = h.server.requests().size();
        // Drains the toasts shown during launch, so the next newToasts returns only those from the
        // calls below.
        h.newToasts();
        h.call("Logout");
        h.call("BindAccount");
        h.call("CheckBindAccount");
        h.call("ServerReport", "3", "88", "Ann", "5");
        h.call("RoleReport", "3", "88", "Ann", "6");
        // The five gated calls give five toasts, one each.
        assertEquals(List.of(LOGIN_FIRST, LOGIN_FIRST, LOGIN_FIRST, LOGIN_FIRST, LOGIN_FIRST), h.newToasts());
        // No gated call may reach the server, and the bind dialog must not open.
        for (String p : new String[]{"sdk/logout", "sdk/getBindState", "sdk/serverLogin", "sdk/updateGameUserInfo"}) {
            assertNull(p, h.server.last(p));
        }
        assertNull(h.find("lzagn_accountbind_email_ll"));
        // Unity received only the init result and nothing from the gated calls.
        assertEquals(List.of("{\"method\":\"OnInit\",\"value\":true}"), h.unity());
    }

    @Test
    public void logoutEndsSessionAndGatesAgain() throws Exception {
        h = Harness.launch();
        h.guestLogin();
        String token = token();
        h.call("Logout");
        // The logout request carries the token that was current before logout.
        assertEquals(token, h.await("sdk/logout").get("token"));
        assertEquals("{\"method\":\"OnSwitchAccount\",\"value\":-1}", h.lastUnity());
        // Logout resets the session keys: the token to "", the expiry to 0 and the login result to
        // "". The defaults -1L and "x" show that these values were written, not left missing.
        assertEquals("", token());
        assertEquals(0L, SpUtil.get(h.activity, ConfigKeys.loginTokenExpireKey, -1L));
        assertEquals("", SpUtil.get(h.activity, ConfigKeys.loginResKey, "x"));
        // The floating icon goes away with the session.
        assertNull(h.find("lzagn_floatleft_float_iv"));
        h.newToasts();
        h.call("CheckBindAccount");
        assertEquals(List.of(LOGIN_FIRST), h.newToasts());
        // Login now asks again instead of resuming the ended session.
        h.call("Login");
        assertNotNull(h.find("lzagn_login_quick_ll"));
    }

    @Test
    public void emailBindWithMailedCode() throws Exception {
        h = Harness.launch();
        h.guestLogin();
        h.call("BindAccount");
        h.click("lzagn_accountbind_email_ll");
        h.type("lzagn_emailbind_email_et", "ann@example.com");
        h.click("lzagn_emailbind_emailcode_send_btn");
        Map<String, String> send = h.server.last("sdk/findPwdSendEmail");
        assertEquals("ann@example.com", send.get("email"));
        assertEquals(h.text("lzagn_emailbind_account_tv"), send.get("name"));
        // Sending starts a 60 second countdown on the button, which is not clickable while it
        // runs.
        assertEquals("60S", h.text("lzagn_emailbind_emailcode_send_btn"));
        assertFalse(h.find("lzagn_emailbind_emailcode_send_btn").isClickable());
        h.newToasts();
        String code = h.server.lastMailedCode();
        // Picks a code that must differ from the mailed one: if the mailed code is 111111 it types
        // 222222, otherwise 111111.
        h.type("lzagn_emailbind_emailcode_et", code.equals("111111") ? "222222" : "111111");
        h.click("lzagn_emailbind_btn");
        assertEquals(List.of("wrong code"), h.newToasts());
        // A wrong code keeps the bind dialog open.
        assertNotNull(h.find("lzagn_emailbind_btn"));
        h.type("lzagn_emailbind_emailcode_et", code);
        h.click("lzagn_emailbind_btn");
        assertEquals(code, h.server.last("sdk/bindEmail").get("vcode"));
        assertEquals(List.of("email bound"), h.newToasts());
        // A successful bind closes both the email dialog and the choice dialog.
        assertNull(h.find("lzagn_emailbind_btn"));
        assertNull(h.find("lzagn_accountbind_email_ll"));
        // A second email binding is refused with the server's message.
        h.call("BindAccount");
        h.click("lzagn_accountbind_email_ll");
        h.type("lzagn_emailbind_email_et", "ann@example.com");
        h.click("lzagn_emailbind_emailcode_send_btn");
        h.type("lzagn_emailbind_emailcode_et", h.server.lastMailedCode());
        h.click("lzagn_emailbind_btn");
        assertEquals(List.of("an email is already bound"), h.newToasts());
        // After the refusal, the close icon in the top bar closes the email dialog.
        h.click("lzagn_toptile_close_iv");
        assertNull(h.find("lzagn_emailbind_btn"));
    }

    @Test
    public void thirdPartyBindReplacesTokenAndCheckFollowsIt() throws Exception {
        h = Harness.launch();
        h.guestLogin();
        h.call("CheckBindAccount");
        assertEquals("{\"method\":\"OnBindAccount\",\"value\":false}", h.lastUnity());
        h.call("BindAccount");
        // "Not yet" closes the choice dialog without sending a request.
        h.click("lzagn_accountbind_notyet_btn");
        assertNull(h.find("lzagn_accountbind_email_ll"));

        String guestToken = token();
        h.call("BindAccount");
        h.click("lzagn_accountbind_facebook_ll");
        // The Facebook result carries user_id and token, and the token becomes id_token in the
        // bind request.
        signIn(Activity.RESULT_OK, "user_id", "fb-7", "token", "fbtok");
        Map<String, String> fb = h.server.last("sdk/bindThirdUser");
        assertEquals("2", fb.get("channel_id"));
        assertEquals("fbtok", fb.get("id_token"));
        // The bind is sent with the old guest token, and the token in the reply replaces it in
        // preferences.
        assertEquals(guestToken, fb.get("token"));
        assertNotEquals(guestToken, token());
        assertNull(h.find("lzagn_accountbind_email_ll"));
        // The server dropped the old token: the check only answers because the new one is stored.
        h.call("CheckBindAccount");
        assertEquals("{\"method\":\"OnBindAccount\",\"value\":true}", h.lastUnity());

        String fbToken = token();
        h.call("BindAccount");
        h.click("lzagn_accountbind_google_ll");
        // The Google result extras carry id, email, token and name.
        signIn(Activity.RESULT_OK, "id", "g-7", "email", "ann@gmail.com", "token", "gtok", "name", "Ann");
        Map<String, String> gg = h.server.last("sdk/bindThirdUser");
        assertEquals("1", gg.get("channel_id"));
        assertEquals("gtok", gg.get("id_token"));
        assertEquals(fbToken, gg.get("token"));
        assertNotEquals(fbToken, token());

        h.newToasts();
        h.call("BindAccount");
        h.click("lzagn_accountbind_facebook_ll");
        // Lets pending work finish before the toasts are read.
        h.settle();
        assertEquals(List.of("this account is already bound"), h.newToasts());

        // Logout signs out of Facebook too.
        assertNotNull(AccessToken.getCurrentAccessToken());
        h.call("Logout");
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void unboundGuestIsOfferedBindingFromTheSecondAppStart() throws Exception {
        h = Harness.launch();
        h.guestLogin();
        assertEquals("{\"method\":\"OnBindAccount\",\"value\":false}", h.lastUnity());
        assertNull(h.find("lzagn_accountbind_email_ll"));
        // Builds the SDK again, as on a new app start, so Login resumes the session through
        // refreshToken and then offers binding.
        h.build();
        h.call("Login");
        assertNotNull(h.await("sdk/refreshToken"));
        assertNotNull(h.find("lzagn_accountbind_email_ll"));
    }

    @Test
    public void reportsCarrySignAndRoleAndResendOrders() throws Exception {
        h = Harness.launch();
        h.guestLogin();
        OrderBaseInfo order = new OrderBaseInfo();
        order.setProductId("gem1");
        order.setPlatformOrder("GP-1");
        order.setSignedData("{\"orderId\":\"o1\"}").setSignature("sig");
        order.setDeveloperPayload("pay-1");
        // Queues a purchase so the test can check that the server report sends it on to
        // purchase/googlePayVerify.
        SupplementManager.getInstance().addNonNullOrder(order);

        h.call("ServerReport", "3", "88", "Ann", "5");
        Map<String, String> p = h.server.last("sdk/serverLogin");
        // The sign covers sid, role_id and role_name joined with &, then "||" and the salt string,
        // hashed with CryptoUtil.digest. role_level and token are sent but not signed.
        String signed = "sid=3&role_id=88&role_name=Ann||SIGN_SALT_PLACEHOLDER";
        assertEquals(CryptoUtil.digest(signed.getBytes(StandardCharsets.UTF_8)), p.get("sign"));
        assertEquals(List.of("3", "88", "Ann", "5", token()),
                List.of(p.get("sid"), p.get("role_id"), p.get("role_name"), p.get("role_level"), p.get("token")));
        // The queued order is resent after the server report and carries its developer payload.
        assertEquals("pay-1", h.await("purchase/googlePayVerify").get("developer_payload"));

        h.call("RoleReport", "3", "88", "Ann", "6");
        Map<String, String> r = h.server.last("sdk/updateGameUserInfo");
        assertEquals(List.of("3", "88", "Ann", "6", token()),
                List.of(r.get("sid"), r.get("role_id"), r.get("role_name"), r.get("role_level"), r.get("token")));
        // The role report is sent without a sign.
        assertNull(r.get("sign"));
    }

    @Test
    public void eventsReachAnalyticsAndExitDialogCancels() throws Exception {
        h = Harness.launch();
        h.call("FirebaseReport", "level_up");
        // Only the latest logged event is checked, so events logged during launch do not matter.
        assertEquals("level_up", FirebaseAnalytics.loggedEvents.get(FirebaseAnalytics.loggedEvents.size() - 1).first);
        h.call("Adjust", "abc123");
        assertEquals("abc123", Adjust.trackedEvents.get(Adjust.trackedEvents.size() - 1).eventToken);

        // Confirm calls System.exit(0), which would end the test JVM: only open and cancel are run.
        h.call("GameExit");
        assertNotNull(h.find("lzagn_exit_confirm_btn"));
        h.click("lzagn_exit_cancel_btn");
        assertNull(h.find("lzagn_exit_confirm_btn"));
        // Cancel closes the exit dialog and leaves the activity running.
        assertFalse(h.activity.isFinishing());
    }
}
