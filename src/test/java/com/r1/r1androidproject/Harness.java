/*
 * Test driver that resets the SDK's static state, starts an SdkApiServer on a free port and points
 * the app's sdk_api_host meta-data at it, then builds R1MainActivity under Robolectric. Every
 * action (call, click, answer) ends in settle(). settle() idles the main looper and sleeps until
 * no new server request, no active HttpRequester task and no queued looper message has been seen
 * for eight rounds in a row. This lets assertions see the outcome of background requests. Views
 * are found by resource id name across all window roots, topmost first. Toasts and started
 * activities are read incrementally, so each read returns only what happened since the previous
 * one.
 */
package com.r1.r1androidproject;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.MessageForwardingService;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkApiServer;

/**
 * Plays the game's and the player's part for tests and the host example: starts the API server
 * stand-in, launches R1MainActivity as the app does, lets the main looper and pending requests
 * settle, and reaches the views of every window (dialogs and popups included).
 */
public class Harness {

    /** Singletons and caches of the SDK that outlive one test in Robolectric's shared class loader. */
    private static final String[][] STATICS = {
            {"com.sdk.login.util.AppManager", "instance"},
            {"com.pribeza.jikguvadiwwk.cjahdAreaPlatform.PlatformBridge", "instance"},
            {"com.pribeza.jikguvadiwwk.cjahdAreaPlatform.LoginManager", "instance"},
            {"com.sdk.login.dialog.DialogManager", "instance"},
            {"com.sdk.core.floatview.FloatManager", "instance"},
            {"com.sdk.core.floatview.FloatBubble", "bubbleAdded"},
            {"com.branefen.core.billing.PaymentController", "instance"},
            {"com.branefen.core.billing.GoogleBillingHelper", "instance"},
            {"com.branefen.core.billing.GoogleBillingHelper", "billingClient"},
            {"com.pribeza.jikguvadiwwk.cjahdOrderSyn.SupplementManager", "instance"},
            {"com.pribeza.jikguvadiwwk.cjahdOrderSyn.SupplementManager", "curSupplementIndex"},
            {"com.branefen.core.thirdparty.FacebookLogin", "instance"},
            {"com.branefen.core.thirdparty.GoogleLoginControl", "instance"},
            {"com.branefen.core.thirdparty.AdjustTracker", "instance"},
            {"com.branefen.core.thirdparty.FirebaseTracker", "instance"},
            {"com.branefen.core.http.HttpRequestControl", "instance"},
            {"com.branefen.core.presenter.module.mdimpl.AccountApi", "initRetryCount"},
            {"com.branefen.core.presenter.module.mdimpl.AccountApi", "activeRetryCount"},
            {"com.sdk.login.util.AccountStore", "accounts"},
            {"com.sdk.login.util.ConfigKeys", "loginType"},
            {"com.pribeza.rvfvbkbvvx.ssnytstatic.ClickThrottle", "lastTime"},
            {"com.pribeza.rvfvbkbvvx.ssnytstatic.Logger", "debugEnabled"},
            {"com.facebook.AccessToken", "current"},
            {"com.adjust.sdk.Adjust", "config"},
            {"com.android.billingclient.api.BillingClient", "payNextFlow"},
    };

    /**
     * Owned by this Harness and started in prepare(); stop() must run once the test or session
     * ends, as tearDown and the session's finally block do.
     */
    public final SdkApiServer server;
    /**
     * Both stay null after prepare() alone and are set by build(), so a caller can change server
     * settings before the activity starts.
     */
    public ActivityController<R1MainActivity> controller;
    public R1MainActivity activity;
    /**
     * How many entries of the application's shown-toast list newToasts has already returned; it is
     * the start index for the next call.
     */
    private int toastsSeen;
    /**
     * Last activity started for a result, kept by started() for answer(); null until one has been
     * started.
     */
    private ShadowActivity.IntentForResult lastForResult;

    private Harness(SdkApiServer server) {
        this.server = server;
    }

    /** A server that is up, the SDK's statics as at process start; the activity is not built yet. */
    public static Harness prepare() throws Exception {
        // Resets each listed static field by its type: int to 0 except loginType to -1, long to
        // 0L, boolean to false, any other type to null. A listed class or field that cannot be
        // found makes prepare() throw.
        for (String[] s : STATICS) {
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            Class<?> t = f.getType();
            f.set(null, t == int.class ? (Object) (s[1].equals("loginType") ? -1 : 0)
                    : t == long.class ? (Object) 0L : t == boolean.class ? (Object) false : null);
        }
        // Empties the recorded lists of these classes so a test never sees messages, events or
        // entries from an earlier test in the shared class loader.
        UnityPlayer.sentMessages.clear();
        FirebaseAnalytics.loggedEvents.clear();
        MessageForwardingService.enqueuedWork.clear();
        Adjust.trackedEvents.clear();
        ReflectionHelpers.<List<?>>getStaticField(com.android.billingclient.api.BillingClient.class, "owned").clear();
        // App start: the Facebook SDK initialises itself through the provider its manifest declares.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // The API host setting (manifest meta-data sdk_api_host) points the SDK at the stand-in,
        // here on a free port of this machine.
        SdkApiServer server = SdkApiServer.start(0);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData.putString("sdk_api_host", "http://127.0.0.1:" + server.port() + "/");
        return new Harness(server);
    }

    /** prepare() and launch R1MainActivity, then let the SDK start settle. */
    public static Harness launch() throws Exception {
        Harness h = prepare();
        h.build();
        return h;
    }

    public void build() {
        // setup() takes the activity through create, start and resume as Robolectric's controller
        // does, the way the app opens.
        controller = Robolectric.buildActivity(R1MainActivity.class).setup();
        activity = controller.get();
        // Lets requests sent during startup finish before the caller acts.
        settle();
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper until it and the server have been quiet for a while. */
    public void settle() {
        // A round is quiet only when the server saw no new request, HttpRequester's executor has
        // no active task and the main looper is idle. Eight quiet rounds in a row end the loop,
        // and any busy round resets the count. With 15 ms sleeps this takes at least about 120 ms.
        // It stops without failing after 400 rounds.
        int quiet = 0;
        int seen = server.requests().size();
        for (int round = 0; round < 400 && quiet < 8; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives background request threads time to run, since idle() only drains
                // the main looper.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it; the loop then carries on
                // with its remaining rounds.
                Thread.currentThread().interrupt();
            }
            int now = server.requests().size();
            // Reads HttpRequester's private executor field by reflection; a request still being
            // handled there keeps the round busy even if the server count has not changed.
            boolean inFlight = ((java.util.concurrent.ThreadPoolExecutor) ReflectionHelpers.getField(
                    com.pribeza.rvfvbkbvvx.network.HttpRequester.getInstance(), "executor")).getActiveCount() > 0;
            quiet = now == seen && !inFlight && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            seen = now;
        }
    }

    /** Settles until the server has received a request on that path (up to 8 s); its params or null. */
    public java.util.Map<String, String> await(String path) {
        // Each settle() ends only after its quiet rounds, so this returns as soon as the request
        // is recorded, or null after 40 tries.
        for (int i = 0; i < 40 && server.last(path) == null; i++) settle();
        return server.last(path);
    }

    /** A guest login through the login dialog's quick route, its protocol box ticked. */
    public void guestLogin() throws Exception {
        call("Login");
        // Ticks the protocol box only when it is unticked, since clicking a CompoundButton toggles
        // it and a second click would untick it.
        if (!((android.widget.CompoundButton) find("lzagn_common_protocol_acb")).isChecked()) click("lzagn_common_protocol_acb");
        click("lzagn_login_quick_ll");
        // Throws when no sdk/register request arrived within await's tries, so a test never
        // continues as if a guest had registered.
        if (await("sdk/register") == null) throw new IllegalStateException("no guest registration");
    }

    /** A string resource of the app by name. */
    public String string(String name) {
        // getIdentifier returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    /** Calls a public method of R1MainActivity by name with text arguments, as Unity does. */
    public void call(String method, String... args) throws Exception {
        // Picks the first public method, inherited ones included, with that name and argument
        // count, passing every argument as a String. An overload with the same count but other
        // parameter types would make invoke throw.
        for (java.lang.reflect.Method m : R1MainActivity.class.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // An exception thrown inside the called method arrives wrapped in
                // InvocationTargetException; settle() then does not run.
                m.invoke(activity, (Object[]) args);
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no public method " + method + "/" + args.length);
    }

    /** Every message Unity has received, as sent. */
    public List<String> unity() {
        List<String> out = new ArrayList<>();
        // Each recorded entry is a string array, and only its third element, the message text, is
        // kept.
        for (String[] m : UnityPlayer.sentMessages) out.add(m[2]);
        return out;
    }

    public String lastUnity() {
        List<String> u = unity();
        // Null when Unity has received nothing yet.
        return u.isEmpty() ? null : u.get(u.size() - 1);
    }

    /** Toast texts shown since the last call. */
    public List<String> newToasts() {
        List<Toast> all = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> out = new ArrayList<>();
        // Each text comes from the toast shadow's text field by reflection; a null text becomes
        // the string "null".
        for (int i = toastsSeen; i < all.size(); i++) out.add(String.valueOf((Object) ReflectionHelpers.getField(shadowOf(all.get(i)), "text")));
        // Moving the mark to the current size makes the next call return only toasts shown later.
        toastsSeen = all.size();
        return out;
    }

    /** Activities started since the last call (for a result or not); the last for-result one is kept for answer(). */
    public List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult r;
        while ((r = shadow.getNextStartedActivityForResult()) != null) lastForResult = r;
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) out.add(i);
        return out;
    }

    /** Answers the activity the SDK last started for a result, as the one playing the user. */
    public void answer(int resultCode, Intent data) {
        // Calls started() first so lastForResult is the latest for-result start; if none was ever
        // started, lastForResult is null and this throws.
        started();
        shadowOf(activity).receiveResult(lastForResult.intent, resultCode, data);
        settle();
    }

    public int id(String name) {
        // Returns 0 for a name with no id resource.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The shown view with that id name in the topmost window holding one, or null. */
    public View find(String name) {
        // Walks the window roots from last to first so the topmost window wins. A view that is
        // present but not shown, because it or a parent is not visible, is skipped. An id of 0
        // never matches.
        int id = id(name);
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = id == 0 ? null : roots.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    public void click(String name) {
        View v = find(name);
        if (v == null) throw new IllegalStateException("no view " + name + " on screen");
        // Views with a click listener get performClick. Others get a down/up pair at (1,1) with
        // one timestamp.
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            // a view that reads touches itself (the float bubble): a tap
            long t = android.os.SystemClock.uptimeMillis();
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        }
        // Settles so dialogs, toasts and requests caused by the click are in place when the caller
        // checks.
        settle();
    }

    public void type(String name, String text) {
        TextView v = (TextView) find(name);
        if (v == null) throw new IllegalStateException("no view " + name + " on screen");
        // Sets the text directly without settling; nothing is submitted until a later click.
        v.setText(text);
    }

    public String text(String name) {
        View v = find(name);
        // Null both for a view that is not on screen and for one that is not a TextView.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** For each window shown, topmost last: the id names (and texts) of its shown views. */
    public List<List<String>> screen() {
        List<List<String>> out = new ArrayList<>();
        // Windows with no shown app views are left out, so positions in the result need not match
        // window positions.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            List<String> views = new ArrayList<>();
            collect(root, views);
            if (!views.isEmpty()) out.add(views);
        }
        return out;
    }

    private void collect(View v, List<String> out) {
        // A view that is not shown hides its whole subtree, so recursion stops here.
        if (!v.isShown()) return;
        // Keeps only ids in the app package range, top byte 0x7f, which skips framework ids and
        // views without an id; e.g. 0x7f0a0123 >>> 24 is 0x7f.
        if (v.getId() > 0 && (v.getId() >>> 24) == 0x7f) {
            String s = v.getResources().getResourceEntryName(v.getId());
            // Non-empty text is appended in quotes and a CompoundButton adds [x] or [ ]; e.g.
            // lzagn_common_protocol_acb [ ].
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) s += " \"" + ((TextView) v).getText() + "\"";
            if (v instanceof android.widget.CompoundButton) s += ((android.widget.CompoundButton) v).isChecked() ? " [x]" : " [ ]";
            out.add(s);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            // Children are visited in order, so entries follow the layout's drawing order within
            // each window.
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
