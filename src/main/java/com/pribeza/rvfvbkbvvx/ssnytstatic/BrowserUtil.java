/*
 * Hands a URL to whichever activity handles ACTION_VIEW, outside this app.
 */
package com.pribeza.rvfvbkbvvx.ssnytstatic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL outside the app.
 */
public class BrowserUtil {

    public static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
