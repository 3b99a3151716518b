/*
 * Shows the account registration form. initViews binds the fields, hides the close icon and routes
 * every control to onClick, which compares the clicked view to choose an action. The register
 * button first requires the protocol box to be checked, then doRegister trims and checks the input
 * with the same rules and toast strings as LoginDialog before calling AccountApi.registerAccount.
 * No result view or broadcast is set up here, so the registration outcome is handled outside this
 * class.
 */
package com.sdk.login.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ToastUtil;

public class RegisterDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleText;
    private ImageView backIcon;
    private ImageView closeIcon;
    private AppCompatCheckBox protocolCheckBox;
    private TextView agreementText;
    private TextView privacyText;
    private EditText accountEdit;
    private EditText passwordEdit;
    private ImageView accountDeleteIcon;
    private ImageView passwordDeleteIcon;
    private Button registerButton;

    @Override
    public void initViews(View view) {
        titleText = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_tip_tv"));
        backIcon = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_back_iv"));
        closeIcon = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_close_iv"));
        protocolCheckBox = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_common_protocol_acb"));
        agreementText = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_common_agreement_tv"));
        privacyText = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_common_privacyp_tv"));
        accountEdit = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_register_account_et"));
        passwordEdit = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_register_password_et"));
        accountDeleteIcon = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_register_accountdel_iv"));
        passwordDeleteIcon = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_register_pwddel_iv"));
        registerButton = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_register_entergame_btn"));
        String register = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_register_str"));
        titleText.setText(register);
        backIcon.setOnClickListener(this);
        protocolCheckBox.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        accountDeleteIcon.setOnClickListener(this);
        passwordDeleteIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // With the close icon gone, back is the only way out of this dialog.
        closeIcon.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            dismiss();
        } else if (v == agreementText) {
            // Same "2" and "1" values that LoginDialog and RelatedPolicyDialog pass for their
            // agreement and privacy links.
            DialogManager.getInstance().showBigTextDialog(activity, "2");
        } else if (v == privacyText) {
            DialogManager.getInstance().showBigTextDialog(activity, "1");
        } else if (v == accountDeleteIcon) {
            accountEdit.setText("");
        } else if (v == passwordDeleteIcon) {
            passwordEdit.setText("");
        } else if (v == registerButton) {
            // Registration is blocked with a toast until the protocol box is checked.
            if (protocolCheckBox.isChecked()) {
                doRegister();
            } else {
                String string = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_please_aggre"));
                ToastUtil.showToast(activity, string);
            }
        }
    }

    /**
     * 账号注册
     */
    private void doRegister() {
        // Values are trimmed before every check, so leading or trailing spaces never count toward
        // the length.
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Checks run in order and stop at the first failure; account "abcdef" with password "123"
        // passes the empty checks and the account length, then fails on the password length.
        if (TextUtils.isEmpty(account)) {
            String string = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_login_account_null"));
            ToastUtil.showToast(activity, string);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            String string = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_login_psd_null"));
            ToastUtil.showToast(activity, string);
            return;
        }
        if (account.length() < 6) {
            String string = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_login_account_less6"));
            ToastUtil.showToast(activity, string);
            return;
        }
        if (password.length() < 6) {
            String string = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_login_psd_less6"));
            ToastUtil.showToast(activity, string);
            return;
        }
        // Only input that passed all four checks reaches here; "3" matches the channel_id
        // LoginDialog sends.
        AccountApi.registerAccount(activity, account, password, "3");
    }

    @Override
    public String getLayoutName() {
        return "ljqfibe_register_dialog";
    }
}
