/*
 * Posts a JSON text body to a URL on a pooled background thread. It delivers the outcome on the
 * main thread: onSuccess with the response text for HTTP 200, otherwise onFailure with a message
 * and a code. That code is the HTTP status, or -2 for an I/O error, and each request ends in
 * exactly one of these paths.
 */
package com.pribeza.rvfvbkbvvx.network;

import android.os.Handler;
import android.os.Looper;

import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * JSON POSTs over HttpURLConnection on a background thread; the callback runs on the main looper.
 */
public class HttpRequester {
    private static HttpRequester instance;
    /**
     * A cached pool makes a new thread when none is idle, so several requests can run at once.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks can touch UI directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpRequester getInstance() {
        if (instance == null) {
            synchronized (HttpRequester.class) {
                if (instance == null) {
                    instance = new HttpRequester();
                }
            }
        }
        return instance;
    }

    /**
     * headers must not be null, since its entries are iterated; an empty map is fine.
     */
    public void post(final String url, final String body, final Map<String, String> headers, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    // Fifteen seconds each to connect and to read before an IOException ends the
                    // request.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    // Set after the caller's headers, so it replaces any Content-Type they passed.
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    // The body is encoded as UTF-8 to match the charset declared in the header.
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    final int code = conn.getResponseCode();
                    // Only 200 counts as success; any other status, such as 201 or 500, is passed
                    // to fail with that code.
                    if (code == HttpURLConnection.HTTP_OK) {
                        final String text = read(conn.getInputStream());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(text);
                            }
                        });
                    } else {
                        // The status message may be null, and it is passed on as is.
                        fail(callback, conn.getResponseMessage(), code);
                    }
                } catch (IOException e) {
                    Logger.error("post " + url + " " + e);
                    // -2 marks a connection or stream failure, and the exception text becomes the
                    // message.
                    fail(callback, e.toString(), -2);
                } finally {
                    // Runs after success and failure alike, so the connection is always released.
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }

    /**
     * Posts the failure to the main thread, matching where onSuccess runs.
     */
    private void fail(final ResponseCallback callback, final String message, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(message, code);
            }
        });
    }

    /**
     * Bytes are gathered in 4096-byte chunks and decoded once at the end, so a multi-byte UTF-8
     * character split across two chunks still decodes correctly.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
