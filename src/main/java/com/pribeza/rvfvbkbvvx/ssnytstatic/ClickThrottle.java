/*
 * Debounces taps with one static timestamp, so every caller in the process shares the same 1000 ms
 * window.
 */
package com.pribeza.rvfvbkbvvx.ssnytstatic;

/**
 * Guards against repeated taps.
 */
public class ClickThrottle {
    private static final long INTERVAL_MS = 1000;
    private static long lastTime;

    /** True when called again within 1000 ms of the last call that was let through. */
    public static synchronized boolean isRapidRepeat() {
        long now = System.currentTimeMillis();
        // lastTime starts at 0, so the first call passes. Blocked calls leave lastTime alone, so
        // taps at 0, 600 and 1200 ms pass, block and pass.
        if (now - lastTime < INTERVAL_MS) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
