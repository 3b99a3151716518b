// Stand-in for the Facebook SDK's AccessToken: a user id and token, valid for 60 days, and the
// current one.
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String userId;
    /**
     * Always 60 days from creation; the real token's expiry is a constructor argument.
     */
    private final long expires = System.currentTimeMillis() + 60L * 24 * 3600 * 1000;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }
}
