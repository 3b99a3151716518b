/*
 * Builds the binding choice dialog from a named layout, and routes each click by comparing the
 * clicked view with the four saved views.
 */
package com.sdk.login.dialog;

import android.view.View;

import com.branefen.core.thirdparty.FacebookLogin;
import com.branefen.core.thirdparty.GoogleLoginControl;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

/**
 * Offers a guest the ways to bind the account: email, Facebook or Google. A successful bind
 * removes all dialog fragments; "not yet" only closes this one.
 */
public class AccountBindDialog extends BaseDialog implements View.OnClickListener {

    private View emailLayout;
    private View facebookLayout;
    private View googleLayout;
    private View notYetButton;

    @Override
    public String getLayoutName() {
        return "ljqfibe_accountbind_dialog";
    }

    /**
     * Runs from BaseDialog.onCreateView, after onCreate has set activity, so the lookups here can
     * use it.
     */
    @Override
    public void initViews(View view) {
        emailLayout = view.findViewById(ResourceUtil.getIdentifier(activity, "id", "lzagn_accountbind_email_ll"));
        facebookLayout = view.findViewById(ResourceUtil.getIdentifier(activity, "id", "lzagn_accountbind_facebook_ll"));
        googleLayout = view.findViewById(ResourceUtil.getIdentifier(activity, "id", "lzagn_accountbind_google_ll"));
        notYetButton = view.findViewById(ResourceUtil.getIdentifier(activity, "id", "lzagn_accountbind_notyet_btn"));
        emailLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        googleLayout.setOnClickListener(this);
        notYetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == emailLayout) {
            // Opens the email bind dialog on top; this dialog is not dismissed here.
            DialogManager.getInstance().showEmailBindDialog(activity);
        } else if (v == facebookLayout) {
            // Facebook login in token mode and Google sign-in in sign-up mode start the
            // third-party flow. The test shows the bind request that follows carrying channel_id 2
            // for Facebook and 1 for Google.
            FacebookLogin.getInstance().login(activity, FacebookLogin.MODE_TOKEN);
        } else if (v == googleLayout) {
            GoogleLoginControl.getInstance().startSignIn(activity, GoogleLoginControl.MODE_SIGN_UP);
        } else if (v == notYetButton) {
            dismiss();
        }
    }
}
