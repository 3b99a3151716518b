/*
 * Tests PlatformLib's public entry points under Robolectric. A new intent given to the launched
 * activity must be re-sent to the messaging service as a RECEIVE intent, and an activity result
 * with no sign-in pending must produce no sign-in request. The resource-id lookup, the signing-key
 * hash, the log switch and the login-gated account page are each checked against values the test
 * works out itself. Each test launches its own harness, and the teardown stops it.
 */
package com.r1.r1androidproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.branefen.api.PlatformLib;
import com.google.firebase.messaging.MessageForwardingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.security.MessageDigest;
import java.util.Arrays;

/** Activity forwarding and the other public calls of PlatformLib. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    private Harness h;

    @After
    public void tearDown() {
        // The null check is needed because the field stays null if Harness.launch throws, and stop
        // must not be called then.
        if (h != null) h.stop();
    }

    @Test
    public void newIntentsReachMessagingAndStrayResultsAreDropped() throws Exception {
        h = Harness.launch();
        Intent push = new Intent().putExtra("google.message_id", "m-1").setData(Uri.parse("app://push"));
        h.controller.newIntent(push);
        // This reads the first queued entry, so it assumes nothing else was forwarded earlier in
        // this test.
        Intent forwarded = MessageForwardingService.enqueuedWork.get(0);
        assertEquals("com.google.android.c2dm.intent.RECEIVE", forwarded.getAction());
        assertEquals("m-1", forwarded.getStringExtra("google.message_id"));
        assertEquals(Uri.parse("app://push"), forwarded.getData());

        // No sign-in pending (ConfigKeys.loginType is neither 100 nor 101): a result goes nowhere.
        h.activity.onActivityResult(com.facebook.login.LoginManager.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("user_id", "fb-1").putExtra("token", "t"));
        h.settle();
        // A null here means no token sign-in request reached the server after the stray result.
        assertNull(h.server.last("sdk/tokensignin"));
    }

    @Test
    public void idsKeyHashLogSwitchAndGatedAccountPage() throws Exception {
        h = Harness.launch();
        PlatformLib lib = PlatformLib.getInstance();
        assertEquals(h.id("lzagn_exit_cancel_btn"), lib.getIdByName(h.activity, "id", "lzagn_exit_cancel_btn"));

        byte[] cert = {1, 2, 3, 4, 5};
        String pkg = h.activity.getPackageName();
        shadowOf(h.activity.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
                new Signature[]{new Signature(cert)};
        // The expected value is built the same way the key hash is: a SHA digest of the
        // certificate bytes, then Base64 without line breaks; trim on the actual value allows for
        // a trailing newline.
        String expected = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(cert), Base64.NO_WRAP);
        assertEquals(expected, lib.getKeyHash(h.activity, pkg).trim());

        ShadowLog.clear();
        lib.isOpenLog(true);
        lib.onPause(h.activity);
        lib.isOpenLog(false);
        lib.onResume(h.activity);
        // Logging is on for onPause and off for onResume, so exactly one verbose SdkLog entry is
        // expected; two would mean the switch was ignored.
        assertEquals(1, ShadowLog.getLogsForTag("SdkLog").stream().filter(l -> l.type == Log.VERBOSE).count());

        // Earlier toasts are drained here so that only the toast from accountPage is compared.
        h.newToasts();
        lib.accountPage(h.activity);
        assertEquals(Arrays.asList("Please log in first"), h.newToasts());
    }
}
