/*
 * Dialog for changing the current account's password, built on a layout that initViews wires to
 * one shared click handler. initViews reads the account name into userName and creates the
 * presenter, so it must run before any submit. Pressing confirm checks the agreement box and empty
 * fields, then posts name, stored token and both passwords through the presenter. The result comes
 * back to onSuccess or onError. On response code 1, the new password captured at submit time is
 * handed to AppManager together with the response, and the dialog closes.
 */
package com.sdk.login.dialog;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.sdk.login.entity.ErrorInfo;
import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.RequestPresenter;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.cjahdpimpl.DefaultPresenter;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdview.ResultView;
import com.sdk.login.util.AppManager;
import com.sdk.login.util.ConfigKeys;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.SpUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordDialog extends BaseDialog implements View.OnClickListener, ResultView<String> {

    @Override
    public String getLayoutName() {
        return "ljqfibe_updatepsw_dialog";
    }

    private TextView titleText;
    private TextView accountText, termsText, privacyText;
    private ImageView backButton, closeButton, showNewPasswordIcon, showRePasswordIcon;
    private EditText newPasswordEdit, rePasswordEdit, extraEdit;
    private Button confirmButton;
    private AppCompatCheckBox protocolCheckBox;

    /**
     * Stays empty if no login account exists, and in that case submitPassword refuses to send.
     */
    private String userName = ""; //账号
    /**
     * Kept as a field so onSuccess can pass the submitted password on after the request returns.
     */
    private String newPassword = ""; //密码
    private String rePassword = ""; //重复
    /**
     * Created in initViews with this dialog as the result view, so responses arrive at onSuccess
     * and onError.
     */
    private RequestPresenter<String> presenter;//用以访问API


    /**
     * 提交确定信息的请求
     */
    private void submitPassword() {
        // The token comes from stored preferences, defaults to an empty string and is sent without
        // being checked.
        String token = (String) SpUtil.get(activity, ConfigKeys.loginTokenKey, "");
        newPassword = newPasswordEdit.getText().toString();
        rePassword = rePasswordEdit.getText().toString();

        // The agreement check comes first, so an unchecked box shows the agreement toast even when
        // the fields are empty.
        if (protocolCheckBox.isChecked()) {
            // Only emptiness is tested here; TextUtils.isEmpty also treats a null name as empty.
            // The new and repeated passwords are sent as typed, without being compared.
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(rePassword)) {
                String emptyTip = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_inputcannotbenull"));
                ToastUtil.showToast(activity, emptyTip);
                return;
            }

            DialogManager.getInstance().showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("name", userName);
            params.put("token", token);
            params.put("new_password", newPassword);
            params.put("confirm_password", rePassword);
            // The empty tag is passed back to onSuccess and onError, which do not read it.
            presenter.fetch("", AccountApi.getPwdBeforeLoginPath(), params);
        } else {
            String agreeTip = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_agreetouseragreement"));
            ToastUtil.showToast(activity, agreeTip);
        }

    }

    /**
     * 按键监听
     */
    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields bound in initViews.
        if (v == backButton) {
            //返回
            dismiss();
        } else if (v == closeButton) {
            // Close dismisses the whole dialog stack, while back only dismisses this dialog.
            DialogManager.getInstance().removeAllFragments(activity);
        } else if (v == showNewPasswordIcon) {
            // The selected state doubles as the visibility flag: selected shows the password as
            // plain text, and unselected masks it again.
            showNewPasswordIcon.setSelected(!showNewPasswordIcon.isSelected());
            if (showNewPasswordIcon.isSelected()) {
                newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (v == showRePasswordIcon) {
            showRePasswordIcon.setSelected(!showRePasswordIcon.isSelected());
            if (showRePasswordIcon.isSelected()) {
                rePasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                rePasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (v == confirmButton) {
            //提交更新密码
            submitPassword();
        } else if (v == termsText) {
            //服务条款
            DialogManager.getInstance().showBigTextDialog(activity, "2");
        } else if (v == privacyText) {
            //隐私协议
            DialogManager.getInstance().showBigTextDialog(activity, "1");
        }
    }


    @Override
    public void initViews(View rootView) {
        presenter = new DefaultPresenter(activity, this);

        titleText = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_tip_tv"));
        accountText = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_update_account_tv"));
        termsText = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_update_Term_of_Service_tv"));
        privacyText = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_update_privacy_policy_tv"));

        backButton = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_back_iv"));
        closeButton = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_close_iv"));
        newPasswordEdit = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_update_newpassword_et"));
        rePasswordEdit = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_update_renewpassword_et"));
        showNewPasswordIcon = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_update_shownewpassword_iv"));
        showRePasswordIcon = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_update_showrenewpassword_iv"));
        confirmButton = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_update_confirm_iv"));

        protocolCheckBox = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_update_protocol_acb"));

        String title = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_change_password"));
        titleText.setText(title);

        // The account line is filled only when an account exists and its name is non-empty;
        // otherwise the layout's default text stays.
        if(null != AppManager.getInstance().getLoginConfigAccount() && !TextUtils.isEmpty(AppManager.getInstance().getLoginConfigAccount().getAccountName())){
            accountText.setText(AppManager.getInstance().getLoginConfigAccount().getAccountName());
        }

        //设置按钮监听
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        showNewPasswordIcon.setOnClickListener(this);
        showRePasswordIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The checkbox has no branch in onClick; it keeps its own checked state, which
        // submitPassword reads.
        protocolCheckBox.setOnClickListener(this);
        termsText.setOnClickListener(this);
        privacyText.setOnClickListener(this);

        //获取账号
        if (null != AppManager.getInstance().getLoginConfigAccount()) {
            userName = AppManager.getInstance().getLoginConfigAccount().getAccountName();
        }
    }

    @Override
    public void onSuccess(String tag, String responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo);
            // optInt returns 0 when the code is missing, so a reply without a code is treated as a
            // failure and its msg is toasted. An absent msg shows as an empty string.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            if (code == 1) {
                //修改密码成功，替换原密码
                AppManager.getInstance().handleLoginResponse(activity, responseInfo, newPassword, ConfigKeys.typeTwo, 1);

                String changeSucc = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_passwordchanged"));
                ToastUtil.showToast(activity, changeSucc);
                dismiss();
            } else
                ToastUtil.showToast(activity, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String tag, ErrorInfo error) {
        // Error display is delegated to the SDK's own ToastUtil, not the imported one used
        // elsewhere in this class.
        com.sdk.login.util.ToastUtil.showResponseError(activity, error);
    }

}
