/*
 * Builds the page from named layout resources and loads the URL that the starting intent carries
 * under "url".
 */
package com.sdk.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

/**
 * Full-screen web page (customer service, platform or pay page) for the intent's "url"; the close
 * button finishes it.
 */
public class CustomServerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdentifier(this, "layout", "ljqfibe_custom_server_activity"));
        WebView webView = findViewById(ResourceUtil.getIdentifier(this, "id", "lzagn_custom_server_wv"));
        // Pages get JavaScript and DOM storage. The plain WebViewClient set below keeps link
        // navigation inside this WebView rather than handing it to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        // The close icon id must exist in the layout, because the view is used without a null
        // check.
        findViewById(ResourceUtil.getIdentifier(this, "id", "lzagn_custom_server_close_iv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
