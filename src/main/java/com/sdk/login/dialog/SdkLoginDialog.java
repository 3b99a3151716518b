/*
 * All views in the dialog share one onClick, which matches the clicked view by identity. The
 * checkbox state is read at click time, so ticking it lets the next tap through. The agreement and
 * privacy links open BigTextDialog without that check.
 */
package com.sdk.login.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.pribeza.jikguvadiwwk.cjahdAreaPlatform.LoginManager;
import com.branefen.core.thirdparty.FacebookLogin;
import com.branefen.core.thirdparty.GoogleLoginControl;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ToastUtil;

/**
 * Entry dialog with four login routes. Each route runs only while the protocol checkbox is
 * checked; otherwise the agree tip is shown as a toast and nothing else happens.
 */
public class SdkLoginDialog extends BaseDialog implements View.OnClickListener {
    @Override
    public String getLayoutName() {
        return "ljqfibe_sdklogin_dialog";
    }

    private LinearLayout quickLoginLayout; // 快速登录
    private LinearLayout facebookLayout; // facebook 登录
    private LinearLayout googleLayout; // google登录
    private LinearLayout platformLayout; // 平台登录
    private AppCompatCheckBox protocolCheckBox; // 协议按钮
    /**
     * Links to the terms and privacy pages; they work whether or not the checkbox is checked.
     */
    private TextView  agreementText, privacyText;

    @Override
    public void initViews(View view) {
        // Each of these ids must exist in the layout named by getLayoutName, because the views are
        // used below without a null check.
        quickLoginLayout = view.findViewById(ResourceUtil.getResourceId(this.activity, "id", "lzagn_login_quick_ll"));
        facebookLayout = view.findViewById(ResourceUtil.getResourceId(this.activity, "id", "lzagn_login_facebook_ll"));
        googleLayout = view.findViewById(ResourceUtil.getResourceId(this.activity, "id", "lzagn_login_google_ll"));
        platformLayout = view.findViewById(ResourceUtil.getResourceId(this.activity, "id", "lzagn_login_platform_ll"));

        protocolCheckBox = view.findViewById(ResourceUtil.getResourceId(this.activity, "id", "lzagn_common_protocol_acb"));
        agreementText = view.findViewById(ResourceUtil.getResourceId(this.activity, "id", "lzagn_common_agreement_tv"));
        privacyText = view.findViewById(ResourceUtil.getResourceId(this.activity, "id", "lzagn_common_privacyp_tv"));

        quickLoginLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        googleLayout.setOnClickListener(this);
        platformLayout.setOnClickListener(this);
        // onClick has no branch for the checkbox, so clicking it only toggles its own checked
        // state, which the login branches then read.
        protocolCheckBox.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tip string is looked up on every click, even for the agreement and privacy links
        // that never use it.
        String agreeTip = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_please_aggre"));
        // Views are compared by reference, so only the four layouts and two links match. Any other
        // clicked view, including the checkbox, falls through every branch.
        if (v == quickLoginLayout) {
            if (protocolCheckBox.isChecked()) {
                LoginManager.getInstance().quickLogin(activity);
            } else {
                // Each blocked route shows the same tip that was looked up above.
                ToastUtil.showToast(activity, agreeTip);
            }
        } else if (v == facebookLayout) {
            if (protocolCheckBox.isChecked()) {
                // The mode here is the literal 1, while AccountBindDialog passes
                // FacebookLogin.MODE_TOKEN when binding.
                FacebookLogin.getInstance().login(activity, 1);
            } else {
                ToastUtil.showToast(activity, agreeTip);
            }
        } else if (v == googleLayout) {
            if (protocolCheckBox.isChecked()) {
                // Likewise 1 for Google, where AccountBindDialog passes
                // GoogleLoginControl.MODE_SIGN_UP.
                GoogleLoginControl.getInstance().startSignIn(activity, 1);
            } else {
                ToastUtil.showToast(activity, agreeTip);
            }
        } else if (v == platformLayout) {
            if (protocolCheckBox.isChecked()) {
                // Opens the platform login dialog on top; this dialog is not dismissed here.
                DialogManager.getInstance().showPlatformLoginDialog(activity);
            } else {
                ToastUtil.showToast(activity, agreeTip);
            }
        } else if (v == agreementText) {
            // The terms link passes "2" and the privacy link passes "1", the same pairing
            // UpdatePasswordDialog uses.
            DialogManager.getInstance().showBigTextDialog(activity, "2");
        } else if (v == privacyText) {
            DialogManager.getInstance().showBigTextDialog(activity, "1");
        }
    }
}
