// Stand-in for Google sign-in's GoogleSignIn: the client, and the account read from the result
// intent of SignInHubActivity (extras "id", "email", "token", "name"; no data or no "id" is a
// cancelled sign-in, status 12501).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    public static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED));
        }
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"),
                data.getStringExtra("token"), data.getStringExtra("name")), null);
    }
}
