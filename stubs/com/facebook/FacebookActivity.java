// Stand-in for the Facebook SDK's FacebookActivity, the login screen: it does nothing itself; the
// one playing the user answers its result (RESULT_OK with extras "user_id", "token" and optionally
// "name", or RESULT_CANCELED). The intent carries the asked permissions in "permissions".
package com.facebook;

import android.app.Activity;

public class FacebookActivity extends Activity {
}
