// Stand-in for Google sign-in's GoogleSignInClient: its sign-in intent opens SignInHubActivity,
// carrying the options' server client id ("server_client_id") and whether the email is asked
// ("request_email").
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class)
                .putExtra("server_client_id", options.serverClientId)
                .putExtra("request_email", options.email);
    }

    public Task<Void> signOut() {
        // Nothing is signed out here and the task is already complete and successful, whereas
        // Google sign-in clears the signed-in account.
        return new Task<>(null, null);
    }
}
