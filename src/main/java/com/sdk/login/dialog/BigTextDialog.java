/*
 * Chooses a policy URL from the dialog's "type" argument and loads it into the dialog's WebView.
 */
package com.sdk.login.dialog;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;
import com.sdk.login.util.AppManager;

/**
 * Shows a policy page in a WebView: type "1" the privacy policy, "2" the terms of service, both
 * URLs from the settings init stores.
 */
public class BigTextDialog extends BaseDialog {

    @Override
    public String getLayoutName() {
        return "ljqfibe_bigtext_dialog";
    }

    @Override
    public void initViews(View view) {
        WebView contentView = view.findViewById(ResourceUtil.getIdentifier(activity, "id", "lzagn_bigtext_content_wv"));
        // Links stay inside the dialog instead of opening a browser.
        contentView.setWebViewClient(new WebViewClient());
        // getArguments must be set before the dialog is shown. Any type other than "1" or "2"
        // leaves the WebView empty.
        String type = getArguments().getString("type");
        if ("1".equals(type)) {
            contentView.loadUrl(AppManager.getInstance().getPayConfig().getPrivacy());
        } else if ("2".equals(type)) {
            contentView.loadUrl(AppManager.getInstance().getPayConfig().getService());
        }
    }
}
