// Stand-in for Google sign-in's SignInHubActivity, the account picker: it does nothing itself; the
// one playing the user answers its result with extras "id", "email", "token" (the id token) and
// "name", or with no "id" to cancel.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

public class SignInHubActivity extends Activity {
}
