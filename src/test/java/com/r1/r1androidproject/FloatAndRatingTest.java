/*
 * Drives the floating bubble and the rating dialog through Harness. Each test launches
 * R1MainActivity and logs a guest in. It then taps views by id name and checks the pages started,
 * the server requests, Unity messages and stored preferences. The bubble only exists after
 * guestLogin. The rating dialog needs a further Login call after the first one. Each test keeps
 * its Harness in a field so tearDown can stop the server even when an assertion fails.
 */
package com.r1.r1androidproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.pribeza.rvfvbkbvvx.ssnytstatic.SpUtil;
import com.sdk.login.activity.CustomServerActivity;
import com.sdk.login.util.ConfigKeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The floating menu after login and the rating dialog from the second login. */
@RunWith(RobolectricTestRunner.class)
public class FloatAndRatingTest {

    /**
     * Assigned by each test from Harness.launch; it stays null if launch throws first, which
     * tearDown checks before stopping the server.
     */
    private Harness h;

    @After
    public void tearDown() {
        if (h != null) h.stop();
    }

    /**
     * Taps the bubble with a down/up pair at (5,5) sharing one timestamp, then settles so the menu
     * it opens is on screen before the caller looks for its rows.
     */
    private void tapBubble() {
        View b = h.find("lzagn_floatleft_float_iv");
        long t = SystemClock.uptimeMillis();
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        h.settle();
    }

    /**
     * Opens the bubble menu, taps one item by id name and returns the url extra of the first
     * activity that item started, after asserting that activity is CustomServerActivity.
     */
    private String openedUrl(String item) {
        tapBubble();
        // Drains the started-activity queue so the list read after the click holds only what the
        // item itself started.
        h.started();
        h.click(item);
        List<Intent> started = h.started();
        assertEquals(CustomServerActivity.class.getName(), started.get(0).getComponent().getClassName());
        return started.get(0).getStringExtra("url");
    }

    @Test
    public void bubbleMenuOpensPagesAndSwitchesAccount() throws Exception {
        h = Harness.launch();
        h.guestLogin();
        assertNotNull(h.find("lzagn_floatleft_float_iv"));
        String base = "http://127.0.0.1:" + h.server.port() + "/";
        assertEquals(base + "user", openedUrl("lzagn_floatopen_platform_rl"));
        // The switch row is not shown once an item has been picked, so the bubble must be tapped
        // again before the switch row can be clicked.
        assertNull(h.find("lzagn_floatopen_switch_rl"));
        assertEquals(base + "kefu", openedUrl("lzagn_floatopen_customer_rl"));

        // Switching account must send sdk/logout, send Unity OnSwitchAccount with -1, leave the
        // token empty and remove the bubble, after which account actions are refused.
        tapBubble();
        h.click("lzagn_floatopen_switch_rl");
        assertNotNull(h.await("sdk/logout"));
        assertEquals("{\"method\":\"OnSwitchAccount\",\"value\":-1}", h.lastUnity());
        assertEquals("", SpUtil.get(h.activity, ConfigKeys.loginTokenKey, "x"));
        assertNull(h.find("lzagn_floatleft_float_iv"));
        // Drains earlier toasts so only the one from BindAccount is compared.
        h.newToasts();
        h.call("BindAccount");
        assertEquals(List.of("Please log in first"), h.newToasts());

        // A login whose levitationBall answers state 0 shows no bubble.
        h.server.ballState = 0;
        h.guestLogin();
        assertNull(h.find("lzagn_floatleft_float_iv"));
    }

    @Test
    public void ratingFromSecondLogin() throws Exception {
        h = Harness.launch();
        // popTimes is set empty before the first login; under it the first login shows no rating
        // dialog and the next Login call does.
        h.server.popTimes = "";
        h.guestLogin();
        assertNull(h.find("lzagn_comment_ok"));

        h.call("Login");
        assertNotNull(h.find("lzagn_comment_ok"));
        // Drops earlier toasts so the check below sees only the refusal for an unrated submit.
        h.newToasts();
        h.click("lzagn_comment_ok");
        assertEquals(List.of("Please choose a rating first"), h.newToasts());
        assertNull(h.server.last("sdk/favorableCommentReport"));
        GridView grid = (GridView) h.find("lzagn_comment_gridview");
        // Picks grid position 1; the stored level read afterwards is 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        h.click("lzagn_comment_ok");
        assertNotNull(h.server.last("sdk/favorableCommentReport"));
        assertNull(h.find("lzagn_comment_ok"));
        // The preference key is commentLevelKey joined to itself; the default -1 tells an absent
        // value apart from a stored 0 or 1.
        assertEquals(1, SpUtil.get(h.activity, ConfigKeys.commentLevelKey + ConfigKeys.commentLevelKey, -1));

        // A low rating does not silence it; cancel stores level 0.
        h.call("Login");
        h.click("lzagn_comment_cancel");
        assertNull(h.find("lzagn_comment_ok"));
        assertEquals(0, SpUtil.get(h.activity, ConfigKeys.commentLevelKey + ConfigKeys.commentLevelKey, -1));
    }
}
