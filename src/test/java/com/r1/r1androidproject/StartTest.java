/*
 * Drives the start under Robolectric through a Harness and checks both outcomes: after an accepted
 * start the server has seen sdk/getSs, lastUnity() holds OnInit true, the pay config's support URL
 * is on the local host, an sdk/active request arrives with gid 1001 and GoogleBillingHelper is
 * ready; after a refused start, OnInit is false.
 */
package com.r1.r1androidproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.branefen.core.billing.GoogleBillingHelper;
import com.sdk.login.util.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The SDK start that R1MainActivity.onCreate runs through PlatformLib.init. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Harness h;

    @After
    public void tearDown() {
        if (h != null) h.stop();
    }

    @Test
    public void initAcceptedTellsUnityTrueAndStoresSettings() throws Exception {
        h = Harness.launch();
        assertNotNull(h.server.last("sdk/getSs"));
        assertEquals("{\"method\":\"OnInit\",\"value\":true}", h.lastUnity());
        assertTrue(AppManager.getInstance().getPayConfig().getSupport().startsWith("http://127.0.0.1:"));
        Map<String, String> active = h.await("sdk/active");
        assertNotNull(active);
        assertEquals("1001", active.get("gid"));
        assertTrue(GoogleBillingHelper.isReady());
    }

    @Test
    public void initRefusedTellsUnityFalse() throws Exception {
        // prepare() is split from build() so refuseInit is set on the server before the start
        // runs.
        h = Harness.prepare();
        h.server.refuseInit = true;
        h.build();
        assertEquals("{\"method\":\"OnInit\",\"value\":false}", h.lastUnity());
    }
}
