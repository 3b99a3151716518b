/*
 * Drives in-game recharge on the launched main activity against a local SDK server. It covers the
 * request gates (login, product id, click throttle), the web pay page, Play billing ending in
 * cancel or payment, server verification with consume and analytics, and the supplement that
 * resends stored orders on ServerReport. Orders are kept both in OrderStore under SDKSYNOrder and
 * in SupplementManager's list, and owned purchases sit in a static billing list, so setUp clears
 * that list before each launch. The helpers read stored orders, the owned count, requests per path
 * and logged Firebase event names.
 */
package com.r1.r1androidproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.BillingClient;
import com.branefen.core.billing.PaymentController;
import com.branefen.core.http.HttpRequestControl;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribeza.jikguvadiwwk.cjahdOrderSyn.OrderBaseInfo;
import com.pribeza.jikguvadiwwk.cjahdOrderSyn.OrderStore;
import com.pribeza.jikguvadiwwk.cjahdOrderSyn.SupplementManager;
import com.sdk.login.activity.CustomServerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Recharge through R1MainActivity (web path, Play billing, verification) and the order supplement. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * The assertions below show index 0 reaching the server as product_id, 1 as role_id, 2 as
     * role_name, 3 as cp_sid, and 5 as extra or extension.
     */
    private static final String[] ORDER = {"gem_1", "1001", "Ann", "3", "S3", "ord-7"};
    private Harness h;

    @Before
    public void setUp() throws Exception {
        // The billing stand-in keeps owned purchases in a static list that outlives a test.
        ReflectionHelpers.<List<?>>getStaticField(BillingClient.class, "owned").clear();
        h = Harness.launch();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    /** The guest (quick) route of the login dialog. */
    private void login() throws Exception {
        h.guestLogin();
        // If the login did not report success, the message argument shows the last Unity call.
        assertTrue(h.lastUnity(), String.valueOf(h.unity()).contains("OnLoginSuccess"));
        // The login toasts are dropped so each test's toast checks start from nothing.
        h.newToasts();
    }

    private List<OrderBaseInfo> stored() {
        return OrderStore.loadOrderList(h.activity, "SDKSYNOrder");
    }

    private int owned() {
        return ReflectionHelpers.<List<?>>getStaticField(BillingClient.class, "owned").size();
    }

    private List<Map<String, String>> sent(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        // This keeps every request to the path in the order sent, so callers can count repeats and
        // compare the first with the second.
        for (sdkserver.SdkApiServer.Req r : h.server.requests()) if (r.path().equals(path)) out.add(r.params());
        return out;
    }

    private List<String> events() {
        List<String> out = new ArrayList<>();
        // Only event names are kept; event parameters are not looked at.
        for (android.util.Pair<String, ?> e : FirebaseAnalytics.loggedEvents) out.add(e.first);
        return out;
    }

    /**
     * Calls Recharge and runs the main looper one task at a time until the new order is stored:
     * the server order exists, billing has not started yet. Returns the order the SDK pays.
     */
    private OrderBaseInfo rechargeUntilStored() throws Exception {
        Thread.sleep(1100); // past the click throttle
        h.activity.Recharge(ORDER[0], ORDER[1], ORDER[2], ORDER[3], ORDER[4], ORDER[5]);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Tasks are run one at a time, not settled, so the loop can stop as soon as the order is
        // stored and before billing goes further. The bound of 1000 turns with 10 ms sleeps when
        // idle caps the wait at about ten seconds plus task time.
        for (int i = 0; i < 1000 && stored().isEmpty(); i++) {
            if (main.isIdle()) Thread.sleep(10);
            else main.runOneTask();
        }
        assertEquals(1, stored().size());
        // This returns the in-memory supplement entry, so a caller can change the order the SDK
        // then goes on to pay.
        return SupplementManager.getInstance().orderList.get(0);
    }

    @Test
    public void refusedBeforeLoginWithoutProductAndOnFastRepeat() throws Exception {
        // Before login, the call is refused with the please-login toast.
        h.call("Recharge", ORDER);
        assertEquals(List.of(h.string("slmmrvd_please_login")), h.newToasts());
        login();
        // After login, an empty product id is refused with the literal text productid null.
        h.call("Recharge", "", "1001", "Ann", "3", "S3", "ord-7");
        assertEquals(List.of("productid null"), h.newToasts());
        Thread.sleep(1100);
        // These are two calls inside the throttle window. Only the first passes; the second shows
        // the fast-click tip, and one phsw request and one initiate_payment event are expected.
        h.activity.Recharge(ORDER[0], ORDER[1], ORDER[2], ORDER[3], ORDER[4], ORDER[5]);
        h.activity.Recharge(ORDER[0], ORDER[1], ORDER[2], ORDER[3], ORDER[4], ORDER[5]);
        assertEquals(List.of(h.string("slmmrvd_click_fast_tip")), h.newToasts());
        h.settle();
        assertEquals(1, sent("sdk/phsw").size());
        assertEquals(1, events().stream().filter("initiate_payment"::equals).count());
    }

    @Test
    public void webPathOpensThePayPageWithTheOrder() throws Exception {
        login();
        // This makes the server choose the web route, so no Play order is created, as the final
        // assertion checks.
        h.server.webPay = true;
        h.call("Recharge", ORDER);
        assertNotNull(h.server.last("sdk/phsw"));
        Intent page = h.started().get(0);
        assertEquals(CustomServerActivity.class.getName(), page.getComponent().getClassName());
        Uri url = Uri.parse(page.getStringExtra("url"));
        // The URL with its query removed must equal the server's pay path; the order fields are
        // then checked one by one as query parameters.
        assertEquals("http://127.0.0.1:" + h.server.port() + "/pay", url.buildUpon().clearQuery().build().toString());
        assertEquals("1001", url.getQueryParameter("gid"));
        // vsign is only checked for presence, not recomputed.
        assertNotNull(url.getQueryParameter("vsign"));
        assertEquals(h.server.last("sdk/phsw").get("user_id"), url.getQueryParameter("user_id"));
        assertTrue(url.getQueryParameter("username").startsWith("guest"));
        assertEquals("gem_1", url.getQueryParameter("product_id"));
        assertEquals("3", url.getQueryParameter("cp_sid"));
        assertEquals("Ann", url.getQueryParameter("role_name"));
        assertEquals("1001", url.getQueryParameter("role_id"));
        assertEquals("ord-7", url.getQueryParameter("extra"));
        assertNull(h.server.last("purchase/orderCheckPay"));
    }

    @Test
    public void unpaidFlowCancelsDropsTheOrderAndPaysAgain() throws Exception {
        login();
        OrderBaseInfo order = rechargeUntilStored();
        assertEquals("gem_1", order.getProductId());
        // The platform order starts with GP and is the same id that PaymentController holds as its
        // current order.
        assertTrue(order.getPlatformOrder().startsWith("GP"));
        assertFalse(order.getDeveloperPayload().isEmpty());
        assertEquals(order.getPlatformOrder(), PaymentController.getInstance().orderId);
        Map<String, String> created = h.server.last("purchase/orderCheckPay");
        assertEquals("ord-7", created.get("extension"));
        assertEquals("gem_1", created.get("product_id"));
        // With no paid flow queued, billing ends in a cancel: a cancel toast, the order removed
        // from the store, the controller finished, and no verify request.
        h.settle();
        assertEquals(List.of(h.string("slmmrvd_recharge_cancel")), h.newToasts());
        assertTrue(stored().isEmpty());
        assertTrue(PaymentController.getInstance().finished);
        assertNull(h.server.last("purchase/googlePayVerify"));
        // A second recharge after the cancel must create a new server order, which gives two
        // orderCheckPay requests.
        rechargeUntilStored();
        h.settle();
        assertEquals(2, sent("purchase/orderCheckPay").size());
        assertEquals(List.of(h.string("slmmrvd_recharge_cancel")), h.newToasts());
    }

    @Test
    public void paidFlowIsVerifiedConsumedAndReported() throws Exception {
        login();
        BillingClient.payNextFlowForTest();
        h.call("Recharge", ORDER);
        Map<String, String> verify = h.await("purchase/googlePayVerify");
        String orderId = PaymentController.getInstance().orderId;
        JSONObject purchase = new JSONObject(verify.get("inapp_purchase_data"));
        assertEquals(orderId, purchase.getString("obfuscatedProfileId"));
        assertEquals("gem_1", purchase.getString("productId"));
        assertFalse(verify.get("inapp_data_signature").isEmpty());
        assertEquals("ord-7", new JSONObject(verify.get("consumer_data")).getString("extension"));
        assertEquals("gem_1", new JSONObject(verify.get("product_data")).getString("id"));
        assertFalse(verify.get("developer_payload").isEmpty());
        assertEquals(List.of(h.string("slmmrvd_recharge_success")), h.newToasts());
        // After a verified purchase, the order is gone from the store and nothing stays owned, so
        // the purchase was consumed.
        assertTrue(stored().isEmpty());
        assertEquals(0, owned());
        // One verified purchase is expected to give both Firebase events and exactly one Adjust
        // event, with revenue 0.99 and the order id as order_sn.
        assertTrue(events().containsAll(List.of("complete_purchase", "purchase_099")));
        assertEquals(1, Adjust.trackedEvents.size());
        assertEquals(0.99, Adjust.trackedEvents.get(0).revenue, 0);
        assertEquals(orderId, Adjust.trackedEvents.get(0).callbackParameters.get("order_sn"));
    }

    @Test
    public void refusedVerificationKeepsTheOrderOnceAndGivesUpOnTheSecond() throws Exception {
        login();
        // The supplement's one start is used up here; the second try below is the purchase query's.
        h.call("ServerReport", "3", "1001", "Ann", "10");
        BillingClient.payNextFlowForTest();
        // An order whose pay token the server does not know.
        rechargeUntilStored().setDeveloperPayload("stale-token");
        h.await("purchase/googlePayVerify");
        // After the refused verify, the order stays stored with report count 1 and its signed
        // data, and the purchase stays owned.
        assertEquals(1, stored().size());
        assertEquals(1, stored().get(0).getReportTime());
        assertFalse(stored().get(0).getSignedData().isEmpty());
        assertEquals(1, owned());
        // The second ServerReport brings the purchase-query retry. After that second refusal the
        // report count is 2 and the purchase is no longer owned, yet no completion analytics are
        // sent.
        h.call("ServerReport", "3", "1001", "Ann", "10");
        assertEquals(2, sent("purchase/googlePayVerify").size());
        assertEquals(2, stored().get(0).getReportTime());
        assertEquals(0, owned());
        assertFalse(events().contains("complete_purchase"));
        assertTrue(Adjust.trackedEvents.isEmpty());
    }

    @Test
    public void serverReportVerifiesAgainAnOrderHoldingAReceipt() throws Exception {
        login();
        BillingClient.payNextFlowForTest();
        rechargeUntilStored();
        // The connection drops while the purchase is verified.
        HttpRequestControl http = HttpRequestControl.getInstance();
        String base = http.baseUrl;
        int closedPort;
        // Binding to port 0 and closing the socket gives a port that was just free, so connections
        // to it are expected to be refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Pointing the client at that port makes the verify fail. The base URL is put back right
        // after settling so later calls reach the server.
        http.baseUrl = "http://127.0.0.1:" + closedPort + "/";
        h.settle();
        http.baseUrl = base;
        assertNull(h.server.last("purchase/googlePayVerify"));
        OrderBaseInfo held = stored().get(0);
        // The failed attempt still counts as one report, and the receipt signature was kept on the
        // order.
        assertEquals(1, held.getReportTime());
        assertFalse(held.getSignature().isEmpty());
        // Supplement timers of earlier tests' verifications move this process-wide index.
        SupplementManager.curSupplementIndex = 0;
        h.call("ServerReport", "3", "1001", "Ann", "10");
        h.await("purchase/googlePayVerify");
        // ServerReport also sends a server login request.
        assertNotNull(h.server.last("sdk/serverLogin"));
        // The supplement resends the stored order, then the purchase query sends the owned purchase.
        List<Map<String, String>> verify = sent("purchase/googlePayVerify");
        assertEquals(2, verify.size());
        assertEquals(held.getSignature(), verify.get(0).get("inapp_data_signature"));
        assertEquals(held.getDeveloperPayload(), verify.get(0).get("developer_payload"));
        assertEquals(held.getConsumerData(), verify.get(0).get("consumer_data"));
        // This checks by product rather than for an empty store.
        assertTrue(stored().stream().noneMatch(o -> "gem_1".equals(o.getProductId())));
        assertEquals(0, owned());
        // Two verify requests are sent, but only one completion event is logged.
        assertEquals(1, events().stream().filter("complete_purchase"::equals).count());
    }
}
