/*
 * Runs an interactive session. main runs the session test through JUnitCore so the Robolectric
 * runner provides the Android environment. The test reads commands from standard input and passes
 * each one to Harness. After every command it prints what changed. The first word picks the
 * action: click, type and result are handled here, and any other word is taken as a public
 * R1MainActivity method name with the remaining words as string arguments. An exception from one
 * command is printed and the loop goes on; the server is stopped when input ends.
 */
package com.r1.r1androidproject;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

/**
 * The host example: plays Unity's and the player's part. It starts the API server stand-in,
 * launches R1MainActivity under Robolectric and reads lines from standard input:
 * a public method of R1MainActivity with its arguments ("Login", "Recharge gem_1 1001 Ann 3 S3 ord-7"),
 * "click id-name", "type id-name text", or "result ok|cancel key=value ..." (answers the activity
 * the SDK last started for a result). After each line it prints the toasts, the activities
 * started and, for each window on screen, its views; Unity's messages print as they are sent.
 * Run: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Goes through JUnitCore rather than calling session() directly, so the class is run by
     * RobolectricTestRunner and the Android classes it uses work.
     */
    public static void main(String[] args) {
        int failed = 0;
        for (Failure f : JUnitCore.runClasses(HostExample.class).getFailures()) {
            System.out.println(f.getTrace());
            failed++;
        }
        // The exit status is 0 only when no failure was reported.
        System.exit(failed == 0 ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Harness h = Harness.launch();
        try {
            // Prints the screen as it stands after launch, before any command.
            report(h);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            // Reads until end of input; blank lines and lines starting with # are skipped without
            // a report.
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                // A trimmed empty line splits into one empty word, which the check below skips.
                String[] w = line.split("\\s+");
                if (w[0].isEmpty() || w[0].startsWith("#")) continue;
                System.out.println("> " + line);
                try {
                    if (w[0].equals("click")) {
                        h.click(w[1]);
                    } else if (w[0].equals("type")) {
                        // The text is everything after the id name, so it may contain spaces; e.g.
                        // "type lzagn_findpsw_email_et me x" types "me x". With no text the field
                        // is cleared. With no id name, w[1] throws and the command is printed as
                        // an error.
                        h.type(w[1], w.length > 2 ? line.split("\\s+", 3)[2] : "");
                    } else if (w[0].equals("result")) {
                        Intent data = new Intent();
                        // The words after ok|cancel are key=value pairs split at the first '='. A
                        // word without '=' makes substring throw, and the command is reported as
                        // an error. Any word other than ok answers RESULT_CANCELED.
                        for (String kv : Arrays.copyOfRange(w, 2, w.length)) {
                            data.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                        }
                        h.answer(w[1].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                    } else {
                        // e.g. "Recharge gem_1 1001" calls a two-argument Recharge with both
                        // values as Strings.
                        h.call(w[0], Arrays.copyOfRange(w, 1, w.length));
                    }
                } catch (Exception e) {
                    // Only Exceptions are caught; an Error such as an AssertionError ends the
                    // session and appears in main's failure report.
                    System.out.println("error: " + e);
                }
                report(h);
            }
        } finally {
            h.stop();
        }
    }

    private static void report(Harness h) {
        // Settles first so toasts, starts and windows caused by late requests are included.
        h.settle();
        for (String t : h.newToasts()) System.out.println("toast: " + t);
        for (Intent i : h.started()) {
            // An implicit intent has no component, so its action and data are printed instead.
            System.out.println("started: " + (i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getData())
                    + (i.getExtras() == null ? "" : " " + i.getExtras()));
        }
        for (List<String> window : h.screen()) System.out.println("window: " + String.join(", ", window));
    }
}
